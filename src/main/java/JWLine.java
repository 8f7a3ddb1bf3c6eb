import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints its whole current bounds white and nothing else.
 */
class JWLine extends JComponent{
    public void paintComponent(Graphics gc){
        gc.setColor(Color.WHITE);
            int startX = -1;
            int startY = -1;
            int width = new java.lang.Double(getBounds().getWidth()).intValue();
            int height = new java.lang.Double(getBounds().getHeight()).intValue();
            if (width+height >= 0) gc.fillRect(0, 0, width, height);
   }
}
