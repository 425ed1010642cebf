/*
 * Turns an XML feed string into parallel arrays with one slot per item, filled in document order.
 * parse resets the arrays, wraps the string in a pull parser and, after the root element, waits
 * for the first of eight recognised section tags. That section's loop then reads every remaining
 * event up to the end of the document, so fields under later sections land in the same arrays and
 * continue the same numbering. Each heading opens the next slot, and the details, imagepath, date
 * and iconpath texts after it fill that slot. Callers read the public arrays and itemCount once
 * parse returns.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * An instance keeps only the result of its latest parse call; each call assigns new arrays to the
 * fields, so a caller holding an array from an earlier call keeps seeing the old contents.
 */
public class FeedParser {
    /**
     * Slot i holds the text of the (i+1)-th heading met anywhere after the first section tag;
     * slots from itemCount on stay null.
     */
    public String[] headings;
    /**
     * Parallel to headings: an item with no details element keeps null here, and a second details
     * element under the same heading replaces the first.
     */
    public String[] details;
    /**
     * imagePaths, dates and iconPaths follow the same rule, indexed by the slot of the heading
     * that most recently came before the field in the document.
     */
    public String[] imagePaths;
    public String[] dates;
    public String[] iconPaths;
    /**
     * Text of the most recent field read; parse never resets it, so after a call that reads no
     * field it still holds what an earlier call left, starting from the empty string.
     */
    String currentValue = "";
    /**
     * Incremented together with the local counter in parse, so after a clean run it equals the
     * number of headings stored; the catch block recomputes it from the headings array instead.
     */
    public int itemCount;
    public String[][] table;
   public int pendingCount =0;
  public int  pendingTotal =0;
  

    /**
     * Each call allocates fresh arrays of 100 slots, so at most 100 items are kept, and restarts
     * itemCount at zero.
     */
    public void parse(String str) {
        // Name at the current event; getName gives null for text and end-document events, so it is
        // only compared after the event type has been checked as a start tag.
        String _node;
        try {


            headings = new String[100];
            details = new String[100];
            imagePaths = new String[100];
            dates = new String[100];
            iconPaths = new String[100];
            table = new String[100][100];
            itemCount = 0;
            System.out.println("Data is "+str);
            // getBytes and InputStreamReader both use the platform default charset, so characters
            // that charset can encode decode back unchanged.
            byte[] bytes = str.getBytes();
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            InputStreamReader inReader = new InputStreamReader(bis);
            KXmlParser parser = new KXmlParser();
            parser.setInput(inReader);
            int eventType;
            // nextTag moves to the root element, and require fails into the catch block unless it
            // is a start tag. The root's own name is never compared, so a section tag only counts
            // as a descendant of the root.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, null);
            // item index keeps counting across all sections
            int content = 0;
            // Looks only for a section start tag; other events pass without effect, and since no
            // depth is tracked a section tag nested anywhere below the root still matches. The
            // matched section's loop consumes the rest of the document, so at most one section
            // name is ever matched per parse.
            while(XmlPullParser.END_DOCUMENT != parser.next())
            {
                eventType = parser.getEventType();
                if(eventType == XmlPullParser.START_TAG){
                    _node = parser.getName();
                    // Each section branch below runs the same five-field loop; which branch runs
                    // depends only on which section tag comes first in the document.
                    if(_node.equals("FirstLook"))
                    {
                        // Stops at END_DOCUMENT, not at FirstLook's end tag, so headings under any
                        // later section also get slots from this loop.
                        while( XmlPullParser.END_DOCUMENT != parser.next())
                        {
                            
                            // Read before the event type check and may be null; equals is only
                            // called inside the START_TAG test, which keeps null names away from
                            // it.
                            _node = parser.getName();
                            // End tags are not tracked, so a field is matched by name at any
                            // depth, including inside wrapper elements that are themselves
                            // ignored.
                            if (parser.getEventType() == XmlPullParser.START_TAG)
                            {
                                // Names are compared with equals, so matching is case-sensitive:
                                // an element named Heading is ignored.
                                if (_node.equals("heading"))
                                {
                                    // The counter rises before the text is read, so the new item's
                                    // slot is content-1. Example: three headings take slots 0, 1
                                    // and 2, and itemCount ends at 3.
                                    itemCount++;
                                    content++;
                                    // nextText returns the element's text, empty for an empty
                                    // element, and leaves the parser on its end tag; a heading
                                    // that contains child elements throws and ends the parse in
                                    // the catch block, after itemCount has already counted it.
                                    currentValue=parser.nextText();
                                    // The 101st heading makes content 101 and writes slot 100, one
                                    // past the end.
                                    headings[content-1] = currentValue;  
                                    System.out.print("Heading is - "+ currentValue);
                                }else if (_node.equals("details"))
                                {
                                    // Goes to the slot of the latest heading. A details element
                                    // before any heading finds content at 0, indexes slot -1 and
                                    // throws into the catch block, so the feed must open each item
                                    // with its heading.
                                    currentValue=parser.nextText();
                                    details[content-1] = currentValue;
                                    System.out.print("details is - "+details[content-1]);
                                    
                                }else if (_node.equals("imagepath"))
                                {
                                    // A second imagepath under one heading overwrites the first,
                                    // as with every field except heading.
                                    currentValue=parser.nextText();
                                    System.out.print("imagepath is - "+currentValue);
                                    imagePaths[content-1] = currentValue;
                                    
                                } else if (_node.equals("date"))
                                {
                                    // Kept as raw text; the date is not parsed or checked here.
                                    currentValue=parser.nextText();
                                    dates[content-1] = currentValue;
                                    System.out.print("Date is - "+ currentValue);
                                }
                                else if (_node.equals("iconpath"))
                                {
                                    // Elements matching none of the five names are skipped, but
                                    // their children are still visited and matched.
                                    currentValue=parser.nextText();
                                    iconPaths[content-1] = currentValue;    
                                    System.out.print("iconpath is - "+ currentValue);
                                }
                            }
                        }
                    } else if(_node.equals("Features"))
                    {
                        while( XmlPullParser.END_DOCUMENT != parser.next())
                        {
                            _node = parser.getName();   
                            // Prints for every event, including text and end tags; getName gives
                            // null for text, which prints as the word null.
                            System.out.print("_node is - "+ _node );
                            if (parser.getEventType() == XmlPullParser.START_TAG)
                            {
                                if (_node.equals("heading"))
                                {
                                    // Same ordering as the other branches: both counters rise
                                    // before nextText, so a failure inside this heading still
                                    // leaves it counted until the catch block recounts.
                                    itemCount++;content++;                              
                                    System.out.print("Heading Heading  is - ");
                                    currentValue=parser.nextText();
                                    headings[content-1] = currentValue;     
                                    System.out.print("Heading is - "+ currentValue);
                                }else if (_node.equals("details"))
                                {
                                    currentValue=parser.nextText();
                                    details[content-1] = currentValue;
                                    System.out.print("details is - "+details[content-1]);
                                }
                                else if (_node.equals("imagepath"))
                                {
                                    currentValue=parser.nextText();
                                    System.out.print("imagepath is - "+ currentValue);
                                    imagePaths[content-1] = currentValue;   
                                } else if (_node.equals("date"))
                                {
                                    currentValue=parser.nextText();
                                    dates[content-1] = currentValue;
                                    System.out.print("Date is - "+ currentValue);
                                }
                                else if (_node.equals("iconpath"))
                                {
                                    currentValue=parser.nextText();
                                    iconPaths[content-1] = currentValue;    
                                    System.out.print("iconpath is - "+currentValue);
                                } 
                            }
                        }
                    } else if(_node.equals("CelebHome"))
                    { 
                        while( XmlPullParser.END_DOCUMENT != parser.next())
                        {
                           _node = parser.getName();
                            if (parser.getEventType() == XmlPullParser.START_TAG)
                            {
                                if (_node.equals("heading"))
                                {
                                    itemCount++;
                                    content++;
                                    
                                    currentValue=parser.nextText();
                                    headings[content-1] = currentValue;
                                    System.out.print("Heading is - "+ currentValue);
                                }else if (_node.equals("details"))
                                {
                                   
                                    currentValue=parser.nextText();
                                    details[content-1] = currentValue;
                                    System.out.print("details is - "+ details[content-1]);
                                }
                                else if (_node.equals("imagepath"))
                                {
                                    
                                    currentValue=parser.nextText();
                                   System.out.print("imagepath is - "+currentValue);
                                    imagePaths[content-1] = currentValue;
                                } 	else if (_node.equals("date"))
                                {
                                    currentValue=parser.nextText();
                                    dates[content-1] = currentValue;
                                    System.out.print("Date is - "+ currentValue);
                                }
                                else if (_node.equals("iconpath"))
                                {
                                    currentValue=parser.nextText();
                                    iconPaths[content-1] = currentValue;    
                                    System.out.print("iconpath is - "+ currentValue);
                                } 
                            }
                        }
                        
                    }else if(_node.equals("OfficeFocus"))
                    {
                	
                	
                    while( XmlPullParser.END_DOCUMENT != parser.next())
                    {
                    	
                        _node = parser.getName();
                        if (parser.getEventType() == XmlPullParser.START_TAG)
                        {
                            if (_node.equals("heading"))
                            {
                                itemCount++;
                                content++;
                                currentValue=parser.nextText();
                                headings[content-1] = currentValue;  
                                System.out.print("Heading is - "+ currentValue);
                            }else if (_node.equals("details"))
                            {
                                currentValue=parser.nextText();
                                details[content-1] = currentValue;
                                System.out.print("details is - "+details[content-1]);
                            }
                            else if (_node.equals("imagepath"))
                            {
                                currentValue=parser.nextText();
                                System.out.print("imagepath is - "+ currentValue);
                                imagePaths[content-1] = currentValue;
                            } 	else if (_node.equals("date"))
                            {
                                currentValue=parser.nextText();
                                dates[content-1] = currentValue;
                                System.out.print("Date is - "+ currentValue);
                            }
                            else if (_node.equals("iconpath"))
                            {
                                currentValue=parser.nextText();
                                iconPaths[content-1] = currentValue;    
                                System.out.print("iconpath is - "+ currentValue);
                            } 
                        }
                    }
                } 	else if(_node.equals("HomeFocus"))
                { 

				System.out.println("home error");
			    while( XmlPullParser.END_DOCUMENT != parser.next())
				{
			    	_node = parser.getName();
			        if (parser.getEventType() == XmlPullParser.START_TAG)
			        {
			            if (_node.equals("heading"))
			            {
			            	System.out.println("home error1");
			                itemCount++;
			                content++;
			                currentValue=parser.nextText();
                            headings[content-1] = currentValue;
			            	System.out.print("Heading is - "+ currentValue);
			            }else if (_node.equals("details"))
			            {
			            	System.out.println("home error2");
			                currentValue=parser.nextText();
			                details[content-1] = currentValue;
			                System.out.print("details is - "+details[content-1]);
			            }
			            else if (_node.equals("imagepath"))
			            {
			            	System.out.println("home error3");
			           
			            	currentValue=parser.nextText();
			            	System.out.print("imagepath is - "+currentValue);
			                imagePaths[content-1] = currentValue;
			            } 	else if (_node.equals("date"))
			            {
			            	System.out.println("home error4");
			                currentValue=parser.nextText();
			                dates[content-1] = currentValue;
			                System.out.print("Date is - "+ currentValue);
			            }
			            else if (_node.equals("iconpath"))
			            {
			            	System.out.println("home error5");
			                currentValue=parser.nextText();
			                iconPaths[content-1] = currentValue;    
			                   System.out.print("iconpath is - "+ currentValue);
			            } 
			        }
			    }
			} 	else if(_node.equals("Accessories"))
        		{
        			while( XmlPullParser.END_DOCUMENT != parser.next())
        			{
        				_node = parser.getName();
        	            
        	            
        	            if (parser.getEventType() == XmlPullParser.START_TAG)
        	            {
        	                if (_node.equals("heading"))
        	                {
        	                    itemCount++;
        	                    content++;
        	                    currentValue=parser.nextText();
        	                    headings[content-1] = currentValue;  
        	                    System.out.print("Heading is - "+ currentValue);
        	                }else if (_node.equals("details"))
        	                {
        	                    currentValue=parser.nextText();
        	                    details[content-1] = currentValue;
        	                    System.out.print("details is - "+details[content-1]);
        	                }
        	                else if (_node.equals("imagepath"))
        	                {
        	                    currentValue=parser.nextText();
        	                    System.out.print("imagepath is - "+ currentValue);
        	                    imagePaths[content-1] = currentValue;
        	                } 	else if (_node.equals("date"))
        	                {
        	                    currentValue=parser.nextText();
        	                    dates[content-1] = currentValue;
        	                    System.out.print("Date is - "+ currentValue);
        	                }
        	                else if (_node.equals("iconpath"))
        	                {
        	                    currentValue=parser.nextText();
        	                    iconPaths[content-1] = currentValue;    
        	                    System.out.print("iconpath is - "+ currentValue);
        	                } 
        	            }
        	        }
        		}	else if(_node.equals("Interview"))
        		{ 
        			while( XmlPullParser.END_DOCUMENT != parser.next())
        			{
        				_node = parser.getName();
        	            
        	            
        	            if (parser.getEventType() == XmlPullParser.START_TAG)
        	            {
        	                if (_node.equals("heading"))
        	                {
        	                    itemCount++;
        	                    content++;
        	                    currentValue=parser.nextText();
        	                    headings[content-1] = currentValue;  
        	                    System.out.print("Heading is - "+ currentValue);
        	                }else if (_node.equals("details"))
        	                {
        	                    currentValue=parser.nextText();
        	                    details[content-1] = currentValue;
        	                    System.out.print("details is - "+details[content-1]);
        	                }
        	                else if (_node.equals("imagepath"))
        	                {
        	                    currentValue=parser.nextText();
        	                    System.out.print("imagepath is - "+currentValue);
        	                    imagePaths[content-1] = currentValue;
        	                } 	else if (_node.equals("date"))
        	                {
        	                    currentValue=parser.nextText();
        	                    dates[content-1] = currentValue;
        	                    System.out.print("Date is - "+ currentValue);
        	                }
        	                else if (_node.equals("iconpath"))
        	                {
        	                    currentValue=parser.nextText();
        	                    iconPaths[content-1] = currentValue;    
        	                    System.out.print("iconpath is - "+ currentValue);
        	                } 
        	            }
        	        }
        		} else if(_node.equals("NewProduct"))
        		{
        			while( XmlPullParser.END_DOCUMENT != parser.next())
        			{
        				
        				
        				_node = parser.getName();
        	            
        	            
        	            if (parser.getEventType() == XmlPullParser.START_TAG)
        	            {
        	                if (_node.equals("heading"))
        	                {
        	                    itemCount++;
        	                    content++;
        	                    currentValue=parser.nextText();
        	                    headings[content-1] = currentValue;
        	                    System.out.print("Heading is - "+ currentValue);
        	                }else if (_node.equals("details"))
        	                {
        	                    currentValue=parser.nextText();
        	                    details[content-1] = currentValue;
        	                    System.out.print("details is - "+ details[content-1]);
        	                }
        	                else if (_node.equals("imagepath"))
        	                {
        	                    currentValue=parser.nextText();
        	                    System.out.print("imagepath is - "+ currentValue);
        	                    imagePaths[content-1] = currentValue;
        	                } 	else if (_node.equals("date"))
        	                {
        	                    currentValue=parser.nextText();
        	                    dates[content-1] = currentValue;
        	                    System.out.print("Date is - "+ currentValue);
        	                }
        	                else if (_node.equals("iconpath"))
        	                {
        	                    currentValue=parser.nextText();
        	                    iconPaths[content-1] = currentValue;    
        	                    System.out.print("iconpath is - "+ currentValue);
        	                } 
        	            }
        	        }
                } 		
                }
                
            }
            	            
        }
        catch (Exception e) {
              // Any parse error ends here, including a 101st heading overflowing the arrays.
              // Whatever was filled before the error stays in place, and itemCount is cut back to
              // the headings stored, since a heading is counted before it is read. A null input
              // also lands here, after the arrays have been reset to empty.
              System.out.println("home error66");
        	System.out.println("error 2  2"+e);
              itemCount = 0;
              // Example: headings in slots 0 to 2 and a failure while reading the fourth heading
              // leave itemCount at 4; the scan stops at null slot 3 and gives 3. With all 100
              // slots full, the length test ends it at 100.
              while (itemCount < headings.length && headings[itemCount] != null)
                  itemCount++;

        }
    }
}
