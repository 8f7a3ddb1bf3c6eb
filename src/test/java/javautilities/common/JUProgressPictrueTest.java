package javautilities.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class JUProgressPictrueTest
{
    @Test
    void theSelectedImageShowsOpaqueAndTheOthersFaded()
    {
        BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics r = red.getGraphics();
        r.setColor(Color.RED);
        r.fillRect(0, 0, 20, 20);
        r.dispose();
        JUProgressPictrue pictures = new JUProgressPictrue(new ImageIcon[]{new ImageIcon(red), new ImageIcon(red)});
        // Its preferred width is the screen's height; here it is set wide enough for two slots.
        pictures.setSize(800, pictures.getPreferredSize().height);
        BufferedImage shown = new BufferedImage(pictures.getWidth(), pictures.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = shown.getGraphics();
        pictures.paint(g);
        g.dispose();
        
        // Slots run across the strip from x = 260, 250 px apart, 30 px from the top.
        assertEquals(Color.RED.getRGB(), shown.getRGB(265, 35));
        Color faded = new Color(shown.getRGB(515, 35));
        assertTrue(faded.getRed() > faded.getGreen() && faded.getRed() < 255, faded.toString());
    }
}
