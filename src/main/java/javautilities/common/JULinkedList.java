/*
 * A clickable list of links: a bold title, then one text row per URL. Moving the pointer
 * highlights the row under it in grey italics and shows a hand cursor over its text. Clicking
 * there sends an ACTIVATED HyperlinkEvent carrying that row's URL to the listener set through
 * setHyperlinkListener. Rows are matched to URLs by index, so lines and urls are expected to line
 * up one to one.
 */
package javautilities.common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class JULinkedList extends JComponent implements MouseListener, MouseMotionListener
{
    URL[] urls;
    int max;
    int hoverLine;
    String title;
    String[] lines;
    HyperlinkListener hyperlinkListener;
    
    public JULinkedList(URL[] u, String t, String[] l)
    {
        urls = u;
        title = t;
        lines = l;
        max = 0;
        hoverLine = -1;
        // max is the longest line in characters and drives the painted and preferred width.
        for (int i = 0; i < lines.length; i++) if (lines[i].length() > max) max = lines[i].length();
        addMouseListener(this);
        addMouseMotionListener(this);
    }
    
    public JULinkedList(URL[] u, String t)
    {
        // Delegates with no lines so the listeners get registered, then fills one line per URL
        // with its file path, or with the URL itself when it names no file.
        this(u, t, new String[0]);
        String[] l = new String[u.length];
        for (int i = 0; i < u.length; i++) try
        {
            l[i] = new File(u[i].toURI()).toString();
        }
        
        catch (Exception ex)
        {
            l[i] = u[i].toString();
        }
        
        lines = l;
        // max can only grow here, starting from the 0 left by the delegate call with no lines.
        for (int i = 0; i < u.length; i++) if (lines[i].length() > max) max = lines[i].length();
    }
    
    public void paintComponent(Graphics g)
    {
        g.setColor(Color.WHITE);
        // Clears a screen-sized area to white before drawing.
        g.fillRect(0, 0, Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height);
        g.fillRect(0, 0, max * 7, urls.length * 15 + 25);
        g.setColor(new Color(0, 0, 0));
        g.setFont(new Font("Arial", Font.BOLD, 14));
        g.drawString(title, 0, 15);
        g.setFont(new Font("Arial", Font.PLAIN, 13));
        g.setColor(Color.BLACK);
        
        try {
            for (int i = 0; i < urls.length; i++)
            {
                if (i == hoverLine) 
                {
                    g.setColor(new Color(100, 100, 100));
                    g.setFont(new Font("Arial", Font.ITALIC, 13));
                }
                // Row i has its baseline at 15 * (i + 2): 30 for the first row, 45 for the second.
                g.drawString(lines[i], 0, 15 * (i + 2));
            
                if (i == hoverLine)
                {
                    g.setColor(Color.BLACK);
                    g.setFont(new Font("Arial", Font.PLAIN, 13));
                }
            }
        }
        catch (Exception ex)
        {
        }
    }
    
    public void mouseClicked(MouseEvent e)
    {
        try
        {
            double x = e.getPoint().getX();
            double y = e.getPoint().getY();
            
            // Inverts the row layout with rounding, so a row spans 7.5 px either side of y = 15 *
            // i + 25, a little above its baseline: y = 37 gives 0.8, which is row 1.
            double i = Math.rint((y - 25) / 15);
            
            if (i >= 0 && i < lines.length) 
            {
                // A click counts as a link click only when it falls within about 6 px per
                // character of the row's text.
                if (x <= lines[(int) i].length() * 6)
                {
                    setCursor(new Cursor(Cursor.HAND_CURSOR));
                    // With no listener set this throws, and the catch below turns the click into a
                    // no-op.
                    hyperlinkListener.hyperlinkUpdate(new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, urls[(int) i], "JULinkList"));
                    repaint();
                }
                else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        
        catch (Exception ex) {}
    }
    
    public void mouseDragged(MouseEvent e)
    {}
    
    public void mouseMoved(MouseEvent e)
    {
        try
        {
            double x = e.getPoint().getX();
            double y = e.getPoint().getY();
            
            // Uses the same row mapping as mouseClicked, but checks it against urls.length.
            double i = Math.rint((y - 25) / 15);
            
            if (i >= 0 && i < urls.length)
            {
                if (x <= lines[(int) i].length() * 6)
                {
                    setCursor(new Cursor(Cursor.HAND_CURSOR));
                }
                else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
            // Out-of-range values are stored too, so no row is highlighted.
            hoverLine = (int) i;
            // Repaints on every move so the highlight follows the pointer.
            repaint();
        }
        
        catch (Exception ex) {}
    }
    
    public void mouseEntered(MouseEvent i)
    {}
    
    public void mouseExited(MouseEvent i)
    {}
    
    public void mousePressed(MouseEvent i)
    {}
    
    public void mouseReleased(MouseEvent i)
    {}
    
    /**
     * A listener must be set here before clicks can reach one.
     */
    public void setHyperlinkListener(HyperlinkListener h)
    {
        hyperlinkListener = h;
    }
    
    public Dimension getPreferredSize()
    {
        // 7 px per character, as the rows are painted.
        return new Dimension(max * 7, lines.length * 15 + 25);
    }
    
    public Dimension getMinimumSize()
    {
        return new Dimension(0, 0);
    }
    
    public Dimension getMaximumSize()
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
    
}
