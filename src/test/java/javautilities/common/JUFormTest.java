/*
 * Drives JUForm by calling its mouse and key listener methods with hand-built events, with no
 * window shown, and reads the text back through getValues(). The shared form gets one field per
 * line of "Name\nAge", so two fields.
 */
package javautilities.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class JUFormTest
{
    JUForm form = new JUForm("Details", "Name\nAge");
    
    void click(int y)
    {
        // x stays at 60 in every click; only y chooses the row.
        form.mouseClicked(new MouseEvent(form, MouseEvent.MOUSE_CLICKED, 0, 0, 60, y, 1, false, MouseEvent.BUTTON1));
    }
    
    void press(int code, char c)
    {
        form.keyPressed(new KeyEvent(form, KeyEvent.KEY_PRESSED, 0, 0, code, c));
    }
    
    void type(String s)
    {
        // The key code is derived from each character so the event carries both, as a real
        // keystroke would.
        for (char c : s.toCharArray()) press(KeyEvent.getExtendedKeyCodeForChar(c), c);
    }
    
    String value(int i)
    {
        return new String(form.getValues()[i]);
    }
    
    @Test
    void clickTypeTabAndBackspaceFillTheFields()
    {
        type("Ann");
        press(KeyEvent.VK_TAB, '\t');
        type("301");
        // Keys that carry no character add none.
        press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
        // Left and Home do not change what Backspace removes: it still drops the last character,
        // "301" becoming "30".
        press(KeyEvent.VK_BACK_SPACE, '\b');
        assertEquals("Ann", value(0));
        assertEquals("30", value(1));
        
        // Rows sit 20 px apart from y = 40; a click above the first row changes nothing.
        click(40);
        type("e");
        click(5);
        // The key is VK_1 but the character is '!', and the character is what gets added.
        press(KeyEvent.VK_1, '!');
        // y = 61 falls in the second row's band from 60, so the Backspaces work on "30"; the third
        // meets an empty field and leaves it empty.
        click(61);
        press(KeyEvent.VK_BACK_SPACE, '\b');
        press(KeyEvent.VK_BACK_SPACE, '\b');
        press(KeyEvent.VK_BACK_SPACE, '\b');
        assertEquals("Anne!", value(0));
        assertEquals("", value(1));
        
        // Tab wraps from the last field to the first.
        press(KeyEvent.VK_TAB, '\t');
        type("x");
        assertEquals("Anne!x", value(0));
    }
    
    @Test
    void aLayoutMayGiveTheFormItsPreferredSize()
    {
        // A maximum at least as large as the preferred size lets a layout such as BoxLayout grant
        // the preferred size.
        assertTrue(form.getMaximumSize().width >= form.getPreferredSize().width, form.getMaximumSize().toString());
        assertTrue(form.getMaximumSize().height >= form.getPreferredSize().height, form.getMaximumSize().toString());
    }
}
