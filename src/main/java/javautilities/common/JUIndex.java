/*
 * A vertical strip of circular image buttons with one selected slot. Slot i is a circle of
 * diameter width whose top sits at spacing + i * (width + spacing). Painting draws the selected
 * slot as a background-coloured disc joined to the right margin and draws the others with a
 * two-tone rim, fading their images by alpha when only one image set is in use. A click inside a
 * slot's circle sends the listener an ActionEvent whose command is the slot number followed by
 * actionCommand, and the selection moves unless the listener throws.
 */
package javautilities.common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class JUIndex extends JComponent implements MouseListener
{
    ImageIcon[] imgs, secondImgs;
    int screenHeight, height, width, index, previousIndex, spacing, thickness;
    float alpha;
    Color backgroundColor, stripColor, circleColor;
    boolean repaintOnChange, usesSecondImages;
    ActionListener listener;
    String actionCommand;
    
    public JUIndex(ImageIcon[] i, float a, boolean r, ActionListener l, String c)
    {
        imgs = i;
        // With one image set, the selected slot and the others are drawn from the same icons.
        secondImgs = i;
        stripColor = UIManager.getColor("Label.background");
        backgroundColor = Color.BLACK;
        circleColor = stripColor.brighter();
        screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        width = 55;
        index = 0;
        previousIndex = -1;
        spacing = 10;
        thickness = 1;
        
        // With 7 images at the default sizes this gives (55 + 20) * 7 = 525, which is raised to
        // the screen height when that is larger.
        height = (width + spacing * 2) * imgs.length;
        if (height < screenHeight) height = screenHeight;
        
        addMouseListener(this);
        
        listener = l;
        actionCommand = c;
        alpha = a;
        repaintOnChange = r;
        usesSecondImages = false;
    }
    
    public JUIndex(
        ImageIcon[] i, 
        ImageIcon[] si, 
        Color stripC, 
        Color circleC, 
        Color bkgC, 
        int w, 
        int t, 
        int s, 
        boolean r, 
        ActionListener l, 
        String c)
    {
        imgs = i;
        secondImgs = si;
        usesSecondImages = true;
        index = 0;
        // Alpha is applied only when usesSecondImages is false, so in this mode unselected images
        // are painted opaque.
        alpha = 0;
        width = w;
        repaintOnChange = r;
        thickness = t;
        stripColor = stripC;
        spacing = s;
        circleColor = circleC;
        backgroundColor = bkgC;
        listener = l;
        actionCommand = c;
        
        screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        height = (width + spacing * 2) * imgs.length;
        if (height < screenHeight) height = screenHeight;
        
        addMouseListener(this);
    }
    
    public void paintComponent(Graphics g)
    {
        // Icons are painted through this copy, so the composite set on it below never affects the
        // shapes drawn through g.
        Graphics2D g2d = (Graphics2D)g.create();
        
        g.setColor(backgroundColor);
        if (getBounds() != null) 
            g.fillRect(
                0, 
                0, 
                getWidth(), 
                getHeight());
        g.fillRect(0, 0, width + 2 * spacing, height);
        
        g.setColor(stripColor);
        g.fillRect(0, 0, width, height);
        
        g.setColor(backgroundColor);
        // The selected slot is drawn as a disc in the background colour, a thickness wider than
        // the circle, with its icon painted on top.
        g.fillArc(
            spacing - thickness, 
            spacing + index * (width + spacing) - thickness, 
            width + thickness, 
            width + thickness, 
            0, 
            360);
            
        g.setColor(backgroundColor);
        g.fillArc(
            spacing, 
            spacing + index * (width + spacing), 
            width - thickness, 
            width - thickness, 
            0, 
            360);
            
        // Bridges the selected disc to the margin right of the strip, so the slot reads as
        // attached to the background area.
        g.fillRect(
            width, 
            spacing + index * (width + spacing) - thickness, 
            spacing, 
            width);
            
        if (!usesSecondImages)
            imgs[index].paintIcon(this, g2d, spacing, spacing + index * (width + spacing));
        else
            secondImgs[index].paintIcon(this, g2d, spacing, spacing + index * (width + spacing));
            
        // Set after the selected icon is painted, so only the unselected icons are faded.
        if (!usesSecondImages)
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        
        for (int i = 0; i < imgs.length; i++)
        if (i != index)
        {
            g.setColor(backgroundColor);
            
            
            // Offset half-discs in the background and circle colours, left partly uncovered by the
            // strip-coloured disc drawn over them, form the rim of an unselected slot.
            g.fillArc(
                spacing - (2 * thickness), 
                spacing + i * (width + spacing) - thickness, 
                width + thickness, 
                width + thickness, 
                45, 
                -180);
                
            g.setColor(circleColor);
            g.fillArc(
                spacing - (2 * thickness), 
                spacing + i * (width + spacing) - thickness, 
                width + thickness, 
                width + thickness, 
                45, 
                180);
            
            g.fillArc(
                spacing - (4 * thickness), 
                spacing + i * (width + spacing) - thickness, 
                width + thickness, 
                width + thickness, 
                315, 
                135);
            
            g.setColor(stripColor);
            g.fillArc(
                spacing, 
                spacing + i * (width + spacing), 
                width - thickness, 
                width - thickness, 
                0, 
                360);
            
            // Unselected slots always take their icon from imgs, even in two-set mode.
            imgs[i].paintIcon(this, g2d, spacing, spacing + i * (width + spacing));
        }
        
        g2d.dispose();
    }
    
    public Dimension getPreferredSize()
    {
        return new Dimension(width + 2 * spacing, height);
    }
    
    public Dimension getMinimumSize()
    {
        return new Dimension(width + 2 * spacing, screenHeight);
    }
    
    public Dimension getMaximumSize()
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
    
    public void mouseClicked(MouseEvent e)
    {
        double w = width;
        double x = e.getPoint().getX();
        double y = e.getPoint().getY();
        // Solves y = spacing + i * (w + spacing) + (w - thickness) / 2, the centre of slot i, for
        // i, so rounding it names the nearest slot. With the defaults and a click at (38, 100), i
        // = 126 / 130, about 0.97, which is slot 1, centred at (38, 102) with radius 28. The
        // squared distance, 4, is within 784, so the click hits.
        double i = (2 * y - 2 * spacing + thickness - w) / (2 * (w + spacing));
        
        double cRadius = (w + thickness) / 2;
        double cCenterX = spacing + (w + thickness) / 2;
        double cCenterY = spacing + Math.rint(i) * (w + spacing) + (w - thickness) / 2;
        
        if ((x - cCenterX) * (x - cCenterX) + (y - cCenterY) * (y - cCenterY) <= cRadius * cRadius)
        {
            // Rejects a rounded slot past the last image.
            if (Math.rint(i) >= imgs.length) return;
            
            boolean action = true;
            
            // A listener that throws vetoes the change and index stays as it was; with no listener
            // the selection always moves.
            try
            {
                if (listener != null)
                    listener.actionPerformed
                    (new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (int) Math.rint(i) + actionCommand));
            }
            
            catch (Exception ex)
            { 
                action = false;
            }
            
            if (action)
            {
                index = (int) Math.rint(i);
            
                if (repaintOnChange) repaint();
            }
        }
    }
    
    public void mouseReleased(MouseEvent e)
    {}
    
    public void mousePressed(MouseEvent e)
    {}
    
    public void mouseEntered(MouseEvent e)
    {}
    
    public void mouseExited(MouseEvent e)
    {}
    
    public void setIndex(int i, boolean b)
    {
        // Records the old index in previousIndex and repaints only when b is true.
        if (i < imgs.length) 
        {
            previousIndex = index;
            index = i;
            if (b) repaint();
        }
    }
    
    public void setBackgroundColor(Color c)
    {
        backgroundColor = c;
    }
    
    public Color getBackgroundColor()
    {
        return backgroundColor;
    }
    
    public void setCircleColor(Color c)
    {
        circleColor = c;
    }
    
    public Color getCircleColor()
    {
        return circleColor;
    }
    
    public void setStripColor(Color c)
    {
        stripColor = c;
    }
    
    public Color getStripColor()
    {
        return stripColor;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public int getSecondIndex()
    {
        // Returns the same value as getIndex.
        return index;
    }
    
    /**
     * These match the sizes set by the first constructor.
     */
    public static int DEFAULT_WIDTH = 55;
    public static int DEFAULT_SPACING = 10;
    public static int DEFAULT_THICKNESS = 1;
    
    public static void main(String[] a) throws Exception
    {
        // Demo: seven copies of one resource icon faded to 0.1, no listener, and the class name as
        // the command suffix, shown inside a scroll pane.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        JFrame fr = new JFrame("fr");
        fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ImageIcon[] l = new ImageIcon[7];
        for (int i = 0; i < 7; i++) l[i] = new ImageIcon(JUIndex.class.getResource("images/ope.gif"));
        fr.getContentPane().add(new JScrollPane(new JUIndex(l, 0.1f, true, null, JUIndex.class.getCanonicalName())));
        fr.setPreferredSize(new Dimension(400, 1400));
        fr.pack();
        fr.setVisible(true);
    }
}
