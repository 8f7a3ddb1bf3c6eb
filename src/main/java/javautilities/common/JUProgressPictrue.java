/*
 * Paints a horizontal row of images, the one at index at full opacity and the others faded to one
 * tenth, each inside a double circular outline. Slots are w = 250 px apart, and the strip is as
 * wide as the screen is tall. The mouse handlers do nothing.
 */
package javautilities.common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

class JUProgressPictrue extends JComponent implements MouseListener
{
    ImageIcon[] imgs;
    int h, w, index;
    Color back;
    
    JUProgressPictrue(ImageIcon[] i)
    {
        imgs = i;
        
        // h, the screen height, serves as the strip's width in painting and sizing.
        h = Toolkit.getDefaultToolkit().getScreenSize().height;
        w = 250;
        index = 0;
        
        // Taken from a new JPanel so the strip matches the default panel background.
        back = new JPanel().getBackground();
    }
    
    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g.create();
        
        g.setColor(back);
        g.fillRect(0, 0, h, w);
        
        g.setColor(Color.BLACK);
        // Slots run across the h x w strip: slot i is drawn at x = 10 + (i + 1) * w, y = 30, so
        // the first image starts at x = 260.
        g.drawImage(imgs[index].getImage(), 10 + (index + 1) * w, 30, back, imgs[index].getImageObserver());
        // Outlines 200 and 202 px across, both anchored at the image's top-left corner, together
        // draw a thicker ring.
        g.drawArc(10 + (index + 1) * w, 30, w - 50, w - 50, 0, 360);
        g.drawArc(10 + (index + 1) * w, 30, w - 48, w - 48, 0, 360);
        // Only g2d is faded; the outlines go through g and stay opaque.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
        // Unselected images, faded through g2d, and their outlines are drawn after the selected
        // one.
        for (int i = 0; i < imgs.length; i++)
        if (i != index)
        {
            g2d.drawImage(imgs[i].getImage(), 10 + (i + 1) * w, 30, back, imgs[i].getImageObserver());
            g.drawArc(10 + (i + 1) * w, 30, w - 50, w - 50, 0, 360);
            g.drawArc(10 + (i + 1) * w, 30, w - 48, w - 48, 0, 360);
        }
        
        g2d.dispose();
    }
    
    public Dimension getPreferredSize()
    {
        // A height of w + 50 = 300 covers images drawn from y = 30.
        return new Dimension(h, w + 50);
    }
    
    public Dimension getMinimumSize()
    {
        return new Dimension(0, 0);
    }
    
    public Dimension getMaximumSize()
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
    
    public void mouseClicked(MouseEvent e) 
    {
        
    }
    
    public void mouseReleased(MouseEvent e) 
    {
    }
    
    public void mousePressed(MouseEvent e) 
    {
    }
    
    public void mouseEntered(MouseEvent e)
    {
    }
    
    public void mouseExited(MouseEvent e)
    {
    }
}
