/*
 * Draws a bold title above a column of text rows, one per URL, and turns pointer movement and
 * clicks into hyperlink events. Both constructors fill urls and lines and compute maxLength, which
 * paintComponent and getPreferredSize use for the drawn width. mouseMoved maps the pointer's y
 * position to a row, stores it in selected and repaints, so that row draws in grey italics.
 * mouseClicked maps a click the same way and sends an ACTIVATED event for that row's URL to the
 * listener given to setHyperlinkListener; until one is set, clicks do nothing, because the
 * resulting exception is swallowed.
 */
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

public class JULinkedList extends JComponent implements MouseListener, MouseMotionListener{
    URL[] urls;
    /**
     * selected is the row under the pointer and is -1 before the first move; it can hold any value
     * mouseMoved computes, including ones past either end of the rows.
     */
    int maxLength, selected;
    String title;
    String[] lines;
    HyperlinkListener listener;
    
    public JULinkedList(URL[] urls, String title, String[] lines){
        super();
        this.urls = urls;
        this.title = title;
        this.lines = lines;
        maxLength = 0;
        selected = -1;
        
        // Painting needs at least urls.length lines. maxLength is the longest row in characters
        // and sets the painted and preferred width.
        for (int i = 0; i < lines.length; i++)
            if (lines[i].length() > maxLength) maxLength = lines[i].length();
        addMouseListener(this);
        addMouseMotionListener(this);
    }
    
    /**
     * Rows are the URLs turned into local file paths. A URL that names no file, such as a web
     * link, shows as itself.
     */
    public JULinkedList(URL[] urls, String title){
        this(urls, title, new String[0]);
        String[] paths = new String[urls.length];
        for (int i = 0; i < urls.length; i++)
            try {
                paths[i] = (new File(urls[i].toURI())).toString();
            } catch (Exception e){ paths[i] = urls[i].toString(); }
        lines = paths;
        for (int i = 0; i < urls.length; i++)
            if (lines[i].length() > maxLength) maxLength = lines[i].length();
    }
    
    public void paintComponent(Graphics gc){
        gc.setColor(Color.WHITE);
        // The first fill spans the screen size, so the whole component turns white however large
        // it is laid out.
        gc.fillRect(0, 0, Toolkit.getDefaultToolkit().getScreenSize().width,
                Toolkit.getDefaultToolkit().getScreenSize().height);
        gc.fillRect(0, 0, maxLength*7, urls.length*15 + 25);
        
        gc.setColor(new Color(0, 0, 0));
        gc.setFont(new Font("Arial", Font.BOLD, 14));
        // The title sits on baseline 15 and row i on baseline 15*(i+2), so row 0 is drawn at 30
        // and row 2 at 60.
        gc.drawString(title, 0, 15);
        gc.setFont(new Font("Arial", Font.PLAIN, 13));
        
        gc.setColor(Color.BLACK);
        // Any exception, such as lines having fewer entries than urls, stops painting the
        // remaining rows without notice.
        try{
        for (int i = 0; i < urls.length; i++){
            if (i == selected){
                gc.setColor(new Color(100,100,100));
                gc.setFont(new Font("Arial", Font.ITALIC, 13));
            }
            gc.drawString(lines[i], 0, 15*(i+2));
            if (i == selected){
                gc.setColor(Color.BLACK);
                gc.setFont(new Font("Arial", Font.PLAIN, 13));
            }
        }
        } catch (Exception e){ }
    }

    public void mouseClicked(MouseEvent e){
        try{
        double x = e.getPoint().getX();
        double y = e.getPoint().getY();
        
        // The row is the offset of y below 25, counted in 15-pixel steps and rounded: y=40 gives
        // 1.0, which is row 1, and y=31 gives 0.4, which rounds to row 0.
        double i = Math.rint((y-25)/15);
        if (i >= 0 && i < lines.length){
        // Only the first 6 pixels per character count as a hit, so a 10-character row is clickable
        // for x up to 60.
        if (x <= (lines[(int) i].length())*6){
            setCursor(new Cursor(Cursor.HAND_CURSOR));
            // The description JULinkList tags the event, so a listener can tell it apart from
            // links inside a page.
            listener.hyperlinkUpdate(new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, urls[(int) i], "JULinkList"));
            repaint();
        } else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception ex){ } 
    }
    
    public void mouseMoved(MouseEvent e){ 
        try{
        double x = e.getPoint().getX();
        double y = e.getPoint().getY();
        
        double i = Math.rint((y-25)/15);
        // Here the row must fall within urls, while mouseClicked checks it against lines.
        if (i >= 0 && i < urls.length){
            if (x <= ((lines[(int) i].length())*6))
                setCursor(new Cursor(Cursor.HAND_CURSOR));
            else
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Also stored when the pointer is off every row, so no row matches.
        selected = (int) i; 
        repaint();
        } catch (Exception ex){ }
    }
    
    public void mousePressed(MouseEvent e){ }
    public void mouseReleased(MouseEvent e){ }
    public void mouseEntered(MouseEvent e){ }
    public void mouseExited(MouseEvent e){ }
    public void mouseDragged(MouseEvent e){ }
    
    public void setHyperlinkListener(HyperlinkListener listener){
        this.listener = listener;
    }
    
    /**
     * Width uses 7 pixels per character, as the rows are painted.
     */
    public Dimension getPreferredSize(){
        return new Dimension(maxLength*7, lines.length*15 + 25);
    }
    
    /**
     * A zero minimum and an unbounded maximum let layouts shrink or stretch the list freely.
     */
    public Dimension getMinimumSize(){ return new Dimension(0,0); }
    public Dimension getMaximumSize(){ return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }
}
