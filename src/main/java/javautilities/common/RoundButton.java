package javautilities.common;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button drawn as a circle around its icon; only clicks inside the circle press it.
 */
public class RoundButton extends JButton
{
    public RoundButton(ImageIcon i)
    {
        super(i);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }
    
    public void paintComponent(Graphics g)
    {
        // The disc darkens while the button is held down.
        if (getModel().isArmed()) g.setColor(Color.LIGHT_GRAY);
        else g.setColor(getBackground());
        g.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
        super.paintComponent(g);
    }
    
    public void paintBorder(Graphics g)
    {
        g.setColor(getForeground());
        g.drawOval(0, 0, getWidth() - 1, getHeight() - 1);
    }
    
    public boolean contains(int x, int y)
    {
        // The circle fills the smaller side, e.g. 50 px of radius for the 100 x 100 build button.
        double r = Math.min(getWidth(), getHeight()) / 2.0;
        double dx = x - getWidth() / 2.0;
        double dy = y - getHeight() / 2.0;
        return dx * dx + dy * dy <= r * r;
    }
}
