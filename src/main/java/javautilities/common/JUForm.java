/*
 * A keyboard-driven form: a title over one row per newline-separated label, each row with a white
 * field holding an editable character array. Key presses edit the value of the selected row, Tab
 * moves the selection down and wraps, and a left click selects the row under the pointer. Painting
 * and the size methods share one layout, 20 px per row with about 6 px per label character.
 * getValues hands out the live arrays that editing replaces.
 */
package javautilities.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class JUForm 
extends JComponent 
implements ActionListener, MouseListener, KeyListener
{
    char[][] labels, values;
    int lineCount = 0;
    int max = 0;
    int pos = 0;
    int x;
    String title;
    
    public JUForm(String t, String l)
    {
        title = t;
        // l must be non-empty; the added trailing newline lets the last label end a line, so
        // "Name\nAge" gives lineCount 2 and max 4.
        if (l.charAt(l.length() - 1) != '\n') l += '\n';
        
        int a = 0;
        for (int i = 0; i < l.length(); i++)
        {
            if (l.charAt(i) == '\n')
            {
                lineCount++;
                if (max < (i - a)) max = i - a;
                a = i + 1;
            }
        }
        
        labels = new char[lineCount][0];
        // Each value starts as an empty array, one per label.
        values = new char[lineCount][0];
        
        a = 0;
        int index = 0;
        for (int i = 0; i < l.length(); i++)
        {
            if (l.charAt(i) == '\n') 
            {
                labels[index] = l.substring(a, i).toCharArray();
                index++;
                a = i + 1;
            }
        }
        
        setFont(new Font("Arial", Font.PLAIN, 13));
        
        addMouseListener(this);
        
        // Turning off focus traversal keys makes Tab reach keyPressed instead of moving focus
        // away.
        setFocusTraversalKeysEnabled(false);
        requestFocus();
        addKeyListener(this);
    }
    
    public void paintComponent(Graphics g)
    {
        g.setFont(new Font("Arial", Font.PLAIN, 14));
        g.drawString(title, 0, 10);
        g.drawLine(0, 18, title.length() * 7, 18);
        
        g.setFont(new Font("Arial", Font.PLAIN, 13));
        for (int i = 0; i < lineCount; i++)
        {
            // The selected row's label is drawn in italics; the font is reset to plain at the end
            // of each row.
            if (i == pos) g.setFont(new Font("Arial", Font.ITALIC, 13));
            g.drawChars(labels[i], 0, labels[i].length, 0, (i + 2) * 20);
            g.setColor(Color.WHITE);
            // The field starts 16 px past the label's estimated width and runs from 10 px above
            // the row's baseline to 6 px below it, so row 0 fills y 30 to 46 around baseline 40.
            g.fillRect(labels[i].length * 6 + 16, (i + 1) * 20 + 10, 300, 16);
            g.setColor(Color.BLACK);
            g.setFont(new Font("Arial", Font.PLAIN, 11));
            g.drawChars(values[i], 0, values[i].length, labels[i].length * 6 + 16, (i + 2) * 20);
            g.setFont(new Font("Arial", Font.PLAIN, 13));
        }
    }
    
    public Dimension getPreferredSize()
    {
        // Width fits the longest label plus the field offset and its 300 px width; height adds two
        // rows for the title.
        return new Dimension(max * 6 + 320, (lineCount + 2) * 20);
    }
    
    public Dimension getMaximumSize()
    {
        return new Dimension(max * 6 + 320 + getInsets().right + getInsets().left, (lineCount + 2) * 20 + getInsets().bottom + getInsets().top);
    }
    
    public Dimension getMinimumSize()
    {
        return new Dimension(3, 20);
    }
    
    public char[][] getValues()
    {
        return values;
    }
    
    public void keyReleased(KeyEvent e)
    {
        System.out.println(e.getKeyCode());
    }

    public void keyTyped(KeyEvent e)
    {
        System.out.println(e.getKeyCode());
    }

    public void keyPressed(KeyEvent e)
    {
        int i = e.getKeyCode();
        
        char[] s;
        
        switch (i)
        {
            case KeyEvent.VK_BACK_SPACE :
                // Backspace copies all but the last character; an empty value is left as it is.
                if (values[pos].length > 0)
                {
                    s = new char[values[pos].length - 1];
                    for (int a = 0; a < values[pos].length - 1; a++)
                        s[a] = values[pos][a];
                    values[pos] = s;
                    repaint();
                }
            break;
                
            case KeyEvent.VK_TAB :
                // Tab falls through to the append check below, which skips it because its key
                // code, 9, is below 32.
                if (pos != values.length - 1) pos++;
                else pos = 0;
            
            default :
        }
        
        // Key codes decide which presses append, though only a press that carries a character does
        // (an arrow, Home or End does not); the character added is the one from getKeyChar().
        if (((i >= 32 && i <= 126) || i == KeyEvent.VK_BACK_QUOTE || i == KeyEvent.VK_QUOTE) && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
        {
            s = new char[values[pos].length + 1];
            for (int a = 0; a < values[pos].length; a++)
                s[a] = values[pos][a];
            
            s[values[pos].length] = e.getKeyChar();
            
            values[pos] = s;
            repaint();
        }
    }
    
    public void actionPerformed(ActionEvent e)
    {}
    
    public void mouseEntered(MouseEvent e)
    {}
    
    public void mouseExited(MouseEvent e)
    {}
    
    public void mousePressed(MouseEvent e)
    {}
    
    public void mouseReleased(MouseEvent e)
    {}
    
    public void mouseClicked(MouseEvent e)
    {
        if (e.getButton() == MouseEvent.BUTTON1)
        {
            double y = e.getPoint().getY();
            
            // Row i has its baseline at (i + 2) * 20, so rounding y / 20 - 2 picks the row whose
            // baseline is nearest: y = 55 gives 0.75, which rounds to row 1.
            double i = Math.rint(y / 20 - 2);
            
            System.out.println(i);
            
            if (i >= 0 && i < values.length) 
            {
                pos = (int) i;
                // Typing then goes to the form, not to the component that had the focus.
                requestFocus();
                repaint();
            }
        }
    }
}
