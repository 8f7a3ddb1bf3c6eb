/*
 * Fills its entire current bounds with white on each paint and draws nothing else.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

class JWLine extends JComponent{
    public void paintComponent(Graphics gc){
        gc.setColor(Color.WHITE);
        gc.fillRect(0, 0, getWidth(), getHeight());
   }
}
