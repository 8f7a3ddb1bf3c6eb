/*
 * Paints a single line of text in 13 pt Arial at (10, 10), with a preferred size estimated from
 * its length.
 */
package javautilities.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

public class JULabel extends JComponent 
{
    String text;
    
    public JULabel(String s)
    {
        text = s;
    }
    
    public void paintComponent(Graphics g)
    {
        g.setFont(new Font("Arial", Font.PLAIN, 13));
        g.drawString(text, 10, 10);
    }
    
    public Dimension getPreferredSize()
    {
        // About 6 px per character plus a 6 px margin, so a 10-character string asks for 66 by 15.
        return new Dimension(text.length() * 6 + 6, 15);
    }
    
    public Dimension getMinimumSize()
    {
        return new Dimension(6, 15);
    }
    
    public Dimension getMaximumSize()
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
