/*
 * Downloads one image over HTTP on a background thread and decodes it into an Image. load stores
 * the URL and starts a thread running run, which opens the connection, reads the body into a byte
 * buffer and decodes it. Its finally block closes the streams, sets done, calls the midlet's
 * output and clears the midlet's loading flag; a failed open, a failed read or a decode error
 * still reaches it with image left null.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public class ImageLoader implements Runnable {
    String baseUrl;
    Image image;
    int         status;
    boolean done;
    String url;
    ImageItem imageItem;
        private final LoginMidlet midlet;


    ImageLoader(LoginMidlet midlet) {
        this.midlet=midlet;
        done = false;
        image = null;
        imageItem = new ImageItem(null, image,ImageItem.LAYOUT_DEFAULT, null);
        baseUrl ="http://images.example/calender2011/imagestorage/";

    }

    public void run() {
        // done, status and image are reset at the start of every run, so they describe only the
        // latest download.
        done = false;
        status =0;
        image = null;
        System.out.println("iiiiiiiii"+url);
        System.out.println("Image created");
        System.out.println("zzzzzzzzzzzzzzzzz");
        System.out.println("running");
        HttpConnection hc = null;

        try {

            hc = (HttpConnection) Connector.open(url);
            System.out.println("running");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        DataInputStream dis = null;

        try {

            if (hc != null)
            {
                dis = hc.openDataInputStream();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ByteArrayOutputStream baos = null;

        try {

            System.out.println("Image created now");
            // Nothing to read when the connection or its stream did not open; the finally block
            // still tells the midlet.
            if (dis == null)
            {
                return;
            }
            int imageLength = (int) hc.getLength();
            byte[] raw = null;

            baos = new ByteArrayOutputStream();
            try {
                int ch;
                int count = 0;

                // A declared length caps the read, so a length of 2048 stops after 2048 bytes even
                // if more follow; getLength gives -1 when no length is sent, and then the loop
                // reads to end of stream.
                while ((imageLength < 0 || count < imageLength) && (ch = dis.read()) != -1) {
                    baos.write(ch);
                    count++;
                }
            } catch (IOException e) {

                e.printStackTrace();
                return;
            }
            raw = baos.toByteArray();
            try {

                baos.close(); } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("image creattion........");
            image = Image.createImage(raw, 0, raw.length);
            System.out.println("imageeeeee"+image);

            System.out.println("image crete.....");
        } finally
        {
            try {
                if (dis != null)
                {
                    dis.close();
                }
                if (hc != null)
                {
                    hc.close();
                }
                if (baos != null)
                {
                    baos.close();
                }
            }
            catch (IOException e) {

                e.printStackTrace(); }
            System.out.println("imaaaageeee createeee"+image);
            System.out.println("connection closed.........");
done = true;

// Called on this loader's thread after image holds the result or null; loading is cleared only
// once output returns.
midlet.output();


midlet.loading=false;
        }}
    /**
     * Each call starts another thread on this same object, and all such threads share url, image
     * and done.
     */
    public void load(String imageUrl) {
        url = imageUrl;
        System.out.println("iiiiiiiii"+url);
        new Thread(this).start();
    }

}
