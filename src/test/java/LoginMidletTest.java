/*
 * Starts the midlet once for the whole class and keeps it, the request log and the served files in
 * static fields shared by all tests. Only a test's own calls change the screen, so select and back
 * are used to move between the list and the item form. The tests check the start-up list and
 * device report, the item form for a good image, a bad image and a URL that can't be opened, the
 * order in which getImei picks a property, and how fetchUrl treats each HTTP status.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts LoginMidlet once in MicroEmulator, with the JVM's HTTP proxy setting pointed at a server
 * of the test's own on 127.0.0.1, so no request leaves this machine.
 */
public class LoginMidletTest {
    /**
     * Two items in different sections; the second has no details or date, and its image path names
     * bytes that are not a picture.
     */
    static final String feed = "<feed><FirstLook><item><heading>Alpha</heading><details>first</details>"
            + "<imagepath>a.png</imagepath><date>d1</date></item></FirstLook>"
            + "<Features><item><heading>Beta</heading><imagepath>bad.png</imagepath></item></Features></feed>";
    /**
     * Proxied requests carry the full URL, so the logged request URI is compared with this whole
     * string; its uniqueId is the property set in startMidlet.
     */
    static final String report = "http://203.0.113.10:8080/ApplicationUserCount/setUserDetails?uniqueId=350000000000017&platformId=4&applicationId=24";
    static final String[] imeiKeys = {"com.imei", "phone.imei", "com.nokia.IMEI", "com.nokia.mid.imei", "com.sonyericsson.imei",
            "IMEI", "com.motorola.IMEI", "com.samsung.imei", "com.siemens.imei", "imei"};
    /**
     * Keyed by path alone, because any host the app names reaches this server through the proxy.
     */
    static final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /**
     * A Vector because the server's handler thread adds to it while test threads read it.
     */
    static final Vector<String> requests = new Vector<String>();
    static LoginMidlet midlet;
    static Displayable shownAtStart;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // A 7 by 5 PNG, so the form's image can be checked by its size.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        files.put("/calender2011/feed.xml", feed.getBytes());
        files.put("/calender2011/imagestorage/a.png", png.toByteArray());
        files.put("/calender2011/imagestorage/bad.png", "not an image".getBytes());
        files.put("/ApplicationUserCount/setUserDetails", "1".getBytes());
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/accepted") ? new byte[1] : files.get(path);
            // The length -1 sends no body for a 404; /accepted gets a 202 with one byte.
            exchange.sendResponseHeaders(path.equals("/accepted") ? 202 : body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body == null ? new byte[0] : body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("com.sonyericsson.imei", "350000000000017");
        // With the system class loader the midlet's class is the one the test refers to, so the
        // instanceof check and the cast below can work.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "LoginMidlet"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof LoginMidlet && requests.contains(report));
        midlet = (LoginMidlet) MIDletBridge.getCurrentMIDlet();
        waitFor(() -> Display.getDisplay(midlet).getCurrent() == midlet.list);
        shownAtStart = Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Polls every 50 ms, at most 200 times (about 10 s), and returns quietly on timeout so the
     * next assertion reports the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * commandAction sets loading to true, so the wait lasts until it is false again; the form
     * shown then is the one the selection opened.
     */
    static Form select(int index) throws InterruptedException {
        midlet.list.setSelectedIndex(index, true);
        midlet.commandAction(List.SELECT_COMMAND, midlet.list);
        waitFor(() -> !midlet.loading);
        return (Form) Display.getDisplay(midlet).getCurrent();
    }

    @Test
    public void startListsTheHeadingsAndReportsTheDevice() {
        // Taken during setup, since later tests change the current screen.
        assertSame(midlet.list, shownAtStart);
        assertEquals(2, midlet.list.size());
        assertEquals("Alpha", midlet.list.getString(0));
        assertEquals("Beta", midlet.list.getString(1));
        // The message lists every logged request if the report is missing.
        assertTrue(requests.toString(), requests.contains(report));
    }

    @Test
    public void selectShowsTheItemWithItsImage() throws Exception {
        Form form = select(0);
        assertEquals("Alpha", form.getTitle());
        // Items are read in the order output appends them: image, details, date.
        Image image = ((ImageItem) form.get(0)).getImage();
        assertEquals(7, image.getWidth());
        assertEquals(5, image.getHeight());
        assertEquals("first", ((StringItem) form.get(1)).getText());
        assertEquals("d1", ((StringItem) form.get(2)).getText());
        // bytes that are not an image, after one that was, and no details or date
        form = select(1);
        assertEquals("Beta", form.getTitle());
        assertNull(((ImageItem) form.get(0)).getImage());
        // a URL that cannot be opened still ends the load
        midlet.commandAction(midlet.back, form);
        // A base URL that can't be parsed; it is set back at once so other tests see the usual
        // base.
        midlet.loader.baseUrl = "http://[bad/";
        form = select(0);
        midlet.loader.baseUrl = "http://images.example/calender2011/imagestorage/";
        assertEquals("Alpha", form.getTitle());
        assertNull(((ImageItem) form.get(0)).getImage());
    }

    @Test
    public void getImeiTakesTheFirstUsableProperty() {
        UserDetailsSender sender = new UserDetailsSender(midlet);
        for (String key : imeiKeys) {
            System.clearProperty(key);
        }
        // With no key set, getImei gives a fixed fallback value.
        assertEquals("111111111111111", sender.getImei());
        System.setProperty("imei", "3");
        assertEquals("3", sender.getImei());
        System.setProperty("com.samsung.imei", "2");
        System.setProperty("com.imei", "null");
        System.setProperty("phone.imei", "");
        // The literal "null" and the empty string are passed over, and com.samsung.imei wins over
        // imei.
        assertEquals("2", sender.getImei());
    }

    @Test
    public void fetchUrlGivesTheBodyOfA200Only() throws Exception {
        UserDetailsSender sender = new UserDetailsSender(midlet);
        assertEquals(feed, sender.fetchUrl("http://images.example/calender2011/feed.xml"));
        try {
            sender.fetchUrl("http://images.example/accepted");
            fail();
        } catch (IOException e) {
            // Any status other than 200 that still has a body comes back as an IOException naming
            // the code.
            assertEquals("HTTP response code: 202", e.getMessage());
        }
        // java.net opens no stream for a 404
        assertNull(sender.fetchUrl("http://images.example/missing"));
    }
}
