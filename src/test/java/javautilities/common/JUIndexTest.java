/*
 * Tests JUIndex, a column of seven icon slots, by calling mouseClicked directly and by painting
 * into an image. The listener records each action command and throws for slot 5; mouseClicked
 * absorbs that throw, and getIndex() then keeps the earlier slot.
 */
package javautilities.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class JUIndexTest
{
    @Test
    void aClickInASlotReportsAndSelectsItUnlessTheListenerVetoes()
    {
        ImageIcon[] icons = new ImageIcon[7];
        // All seven slots use the same image, found next to the JUIndex class.
        Arrays.fill(icons, new ImageIcon(JUIndex.class.getResource("images/ope.gif")));
        List<String> commands = new ArrayList<>();
        // Each action command is the slot number followed by the last argument, here "J", giving
        // "3J".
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
        
        // Beside the circle nothing is reported, nor just below the last slot, where the nearest
        // slot would be an eighth.
        index.mouseClicked(click(index, 70, 37 + 65));
        // Slot 6 is centred at 37 + 6 * 65 = 427; y = 466 is 39 px below it but only 26 px above
        // 492, where an eighth slot would be centred.
        index.mouseClicked(click(index, 38, 466));
        assertEquals(2, commands.size());
        assertEquals(3, index.getIndex());
    }
    
    @Test
    void paintingLeavesSwingsGraphicsForTheBorder()
    {
        ImageIcon[] icons = new ImageIcon[7];
        Arrays.fill(icons, new ImageIcon(JUIndex.class.getResource("images/ope.gif")));
        JUIndex index = new JUIndex(icons, 0.1f, true, null, "J");
        index.setBorder(BorderFactory.createLineBorder(Color.RED));
        // Sizing to the preferred size gives the image a nonzero width and height to paint into.
        index.setSize(index.getPreferredSize());
        BufferedImage image = new BufferedImage(index.getWidth(), index.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        index.paint(g);
        g.dispose();
        // A red corner pixel means the border was drawn over the painted slots.
        assertEquals(Color.RED.getRGB(), image.getRGB(0, 0));
    }
    
    MouseEvent click(JUIndex index, int x, int y)
    {
        return new MouseEvent(index, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
    }
}
