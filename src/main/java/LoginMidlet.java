import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the app: reports this device, lists the feed's headings, and shows a selected item once
 * the ImageLoader has finished loading its image.
 */
public class LoginMidlet extends MIDlet implements CommandListener {
    String feedUrl = "http://images.example/calender2011/feed.xml";
    /** True while the ImageLoader is loading the selected item's image. */
    boolean loading;
    FeedParser parser = new FeedParser();
    ImageLoader loader = new ImageLoader(this);
    List list = new List("Calender 2011", List.IMPLICIT);
    Form form = new Form(null);
    Command exit = new Command("Exit", Command.EXIT, 1);
    Command back = new Command("Back", Command.BACK, 1);
    int selected;

    public void startApp() {
        UserDetailsSender sender = new UserDetailsSender(this);
        sender.start();
        String feed = null;
        try {
            feed = sender.fetchUrl(feedUrl);
        } catch (IOException e) {
            System.out.println("feed error " + e);
        }
        parser.parse(feed);
        for (int i = 0; i < parser.itemCount; i++) {
            list.append(text(parser.headings[i]), null);
        }
        list.addCommand(exit);
        list.setCommandListener(this);
        form.addCommand(back);
        form.setCommandListener(this);
        Display.getDisplay(this).setCurrent(list);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            selected = list.getSelectedIndex();
            loading = true;
            loader.load(loader.baseUrl + parser.imagePaths[selected]);
        } else if (c == back) {
            Display.getDisplay(this).setCurrent(list);
        } else if (c == exit) {
            destroyApp(true);
            notifyDestroyed();
        }
    }

    /**
     * Called by the ImageLoader when a load ends; its image is null when none was built.
     */
    public void output() {
        form.deleteAll();
        form.setTitle(parser.headings[selected]);
        loader.imageItem.setImage(loader.image);
        form.append(loader.imageItem);
        form.append(text(parser.details[selected]));
        form.append(text(parser.dates[selected]));
        Display.getDisplay(this).setCurrent(form);
    }

    // The feed's arrays may hold nulls below itemCount, which the screens don't take.
    static String text(String s) {
        return s == null ? "" : s;
    }
}
