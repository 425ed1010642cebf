/**
 * The XmlPullParser that FeedParser reads with: kXML2's parser under this project's name.
 */
public class PullParser extends org.kxml2.io.KXmlParser {
}
