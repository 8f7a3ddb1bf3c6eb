package javautilities.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class JUIndexTest
{
    @Test
    void aClickInASlotReportsAndSelectsItUnlessTheListenerVetoes()
    {
        ImageIcon[] icons = new ImageIcon[7];
        Arrays.fill(icons, new ImageIcon(JUIndex.class.getResource("images/ope.gif")));
        List<String> commands = new ArrayList<>();
        JUIndex index = new JUIndex(icons, 0.1f, true, e -> {
            commands.add(e.getActionCommand());
            if (e.getActionCommand().startsWith("5")) throw new IllegalStateException("veto");
        }, "J");
        
        // Slot i is a circle centred at (38, 37 + 65 i) with the default sizes.
        index.mouseClicked(click(index, 38, 37 + 3 * 65));
        assertEquals(List.of("3J"), commands);
        assertEquals(3, index.getIndex());
        
        index.mouseClicked(click(index, 38, 37 + 5 * 65));
        assertEquals(List.of("3J", "5J"), commands);
        assertEquals(3, index.getIndex());
        
        // Beside the circle nothing is reported.
        index.mouseClicked(click(index, 70, 37 + 65));
        assertEquals(2, commands.size());
    }
    
    MouseEvent click(JUIndex index, int x, int y)
    {
        return new MouseEvent(index, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
    }
}
