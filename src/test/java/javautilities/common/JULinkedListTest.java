/*
 * Sends clicks straight to JULinkedList.mouseClicked and collects each HyperlinkEvent given to the
 * listener set by setHyperlinkListener. The first test gives each URL its own label; the second
 * lets the list make its text from the URLs.
 */
package javautilities.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

class JULinkedListTest
{
    @Test
    void aClickOnARowActivatesItsUrlAndAClickBesideItDoesNot() throws Exception
    {
        URL[] urls = {new URL("file:/a.htm"), new URL("file:/b.htm")};
        // The third argument gives the text shown for each URL, matched by index.
        JULinkedList list = new JULinkedList(urls, "Pages", new String[]{"first", "second"});
        List<HyperlinkEvent> events = new ArrayList<>();
        list.setHyperlinkListener(events::add);
        
        // Row 1 is centred at y = 40; its text "second" spans 6 px a character, to x = 36.
        list.mouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 40, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, events.size());
        assertEquals(HyperlinkEvent.EventType.ACTIVATED, events.get(0).getEventType());
        assertEquals(urls[1], events.get(0).getURL());
        
        // x = 60 lies beyond the end of "second", and y = 70 lies below the second and last row,
        // so neither click fires.
        list.mouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 60, 40, 1, false, MouseEvent.BUTTON1));
        list.mouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 70, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, events.size());
    }
    
    @Test
    void rowsMadeFromUrlsShowFilePathsAndWebLinksAlike() throws Exception
    {
        URL[] urls = {new URL("file:/a.htm"), new URL("http://example.com/b.htm")};
        JULinkedList list = new JULinkedList(urls, "Pages");
        List<HyperlinkEvent> events = new ArrayList<>();
        list.setHyperlinkListener(events::add);
        list.mouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 40, 1, false, MouseEvent.BUTTON1));
        assertEquals(urls[1], events.get(0).getURL());
    }
}
