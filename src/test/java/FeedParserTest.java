/*
 * Checks what parse leaves in its parallel per-item arrays and in itemCount: fields from different
 * sections share one running index, a second parse starts the count again, a field that comes
 * before any heading stops the parse with nothing counted, and a section wrapped in an element of
 * another name is still read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FeedParserTest {
    @Test
    public void fieldsLandInTheirHeadingsSlotAcrossSections() {
        FeedParser parser = new FeedParser();
        parser.parse("<feed><FirstLook><item><heading>A</heading><date>d1</date></item></FirstLook>"
                + "<Interview><item><heading>B</heading><details>x</details><iconpath>i</iconpath></item></Interview></feed>");
        // Alpha and Beta sit in different sections yet take indexes 0 and 1, so the index runs
        // across sections.
        assertEquals(2, parser.itemCount);
        assertEquals("A", parser.headings[0]);
        assertEquals("d1", parser.dates[0]);
        // A field the item lacks stays null at that index.
        assertNull(parser.details[0]);
        assertEquals("B", parser.headings[1]);
        assertEquals("x", parser.details[1]);
        assertEquals("i", parser.iconPaths[1]);
        // A heading with no item element around it still counts, and the count is 1 rather than 3,
        // so each parse starts again from zero.
        parser.parse("<feed><Features><heading>C</heading></Features></feed>");
        assertEquals(1, parser.itemCount);
    }

    @Test
    public void aFieldBeforeAnyHeadingEndsTheParse() {
        FeedParser parser = new FeedParser();
        parser.parse("<feed><Features><details>early</details><heading>A</heading></Features></feed>");
        assertEquals(0, parser.itemCount);
        // currentValue still holds the text read just before the parse stopped.
        assertNull(parser.headings[0]);
        assertEquals("early", parser.currentValue);
        // the heading that breaks the parse is not counted
        parser.parse("<feed><Features><heading>A</heading><heading><b/></heading></Features></feed>");
        assertEquals(1, parser.itemCount);
    }

    @Test
    public void aSectionNestedInAnUnnamedElementIsRead() {
        FeedParser parser = new FeedParser();
        parser.parse("<feed><wrap><OfficeFocus><heading>N</heading><imagepath>n.png</imagepath></OfficeFocus></wrap></feed>");
        assertEquals(1, parser.itemCount);
        assertEquals("N", parser.headings[0]);
        assertEquals("n.png", parser.imagePaths[0]);
    }
}
