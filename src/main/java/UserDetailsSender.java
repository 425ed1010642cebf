/*
 * Reports this device once to a counting service from its own thread. run takes a device
 * identifier from getImei and sends it as the uniqueId query parameter of a fixed HTTP GET through
 * fetchUrl; the returned body is not used, and any exception from the request is dropped so the
 * thread simply ends.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

class UserDetailsSender extends Thread {
    private final LoginMidlet midlet;


    public UserDetailsSender(LoginMidlet midlet) {

        this.midlet=midlet;
    }



    public void run() {


        String imei=getImei();

        try {
            // platformId and applicationId are fixed values sent as they stand; a non-200 reply
            // throws in fetchUrl and is swallowed here.
            fetchUrl("http://203.0.113.10:8080/ApplicationUserCount/setUserDetails?uniqueId="+imei+"&platformId=4&applicationId=24");
        }catch(Exception e) {

        }

    }


    /**
     * Tries the property names in order and stops changing imei once one gives a value that is not
     * null, empty or the text null. An exception from a lookup ends the chain early.
     */
    public String getImei() {

        String imei = "";
        try {


            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("com.imei");
            }

            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("phone.imei");
            }

            //nokia
            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("com.nokia.IMEI");
            }

            //nokia
            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("com.nokia.mid.imei");
            }

            //Nokia
            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("com.nokia.mid.imei");
            }

            //Sony Ericson
            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("com.sonyericsson.imei");
            }

            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("IMEI");
            }

            //Motorolla
            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("com.motorola.IMEI");
            }

            //Samsung
            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("com.samsung.imei");
            }

            //Siemens
            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("com.siemens.imei");
            }

            if (imei == null || imei.equals("null") || imei.equals("")) {
                imei = System.getProperty("imei");
            }
        } catch (Exception e) {
        } finally {
            // Only null is replaced by the 15-digit default; an empty or null-text value from the
            // last lookup is returned as it is.
            if (imei == null) {
                imei = "111111111111111";
            }
        }
        return imei;
    }



    /**
     * Each byte read is widened to one char, so only single-byte text comes back unchanged.
     * Returns null when the input stream cannot be opened and throws IOException for any status
     * other than 200.
     */
    public String fetchUrl(String url) throws IOException
    {
        StringBuffer response = new StringBuffer();
        HttpConnection hc = null;
        InputStream in = null;


            long len = 0;
            int ch = 0;


            System.out.println("making http conn =" + hc);
        System.out.println("url is=" + url);
        try {
                hc = (HttpConnection) Connector.open(url);
        } catch(Exception e) {

        }

       // If Connector.open failed above, hc is still null and this call throws
       // NullPointerException; the catch turns that into a null return.
       try{
           in = hc.openInputStream();
       } catch(Exception e) {
           if (hc != null) {
               hc.close();
           }
           return null;
       }


                len = hc.getLength();
                int responseCode = hc.getResponseCode();
                if( responseCode != HttpConnection.HTTP_OK )
                {
                    in.close();
                    hc.close();
                    throw new IOException("HTTP response code: " + responseCode);
                }
                if(len != -1) {

                        // Makes exactly len read attempts; if the stream ends early the rest
                        // append nothing, so a short body comes back short rather than padded.
                        for (int i = 0; i < len; i++) {
                                if ((ch = in.read()) != -1) {
                                        response.append((char) ch);
                                }
                        }
                } else {
                        while (((ch = in.read()) != -1)) {
                                response.append((char) ch);
                        }
                }

                in.close();

                hc.close();


         System.out.println("response is=" + response.toString());

    return response.toString();

    }

}
