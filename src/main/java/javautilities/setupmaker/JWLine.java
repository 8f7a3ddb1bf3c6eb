package javautilities.setupmaker;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

@SuppressWarnings("serial")
class JWLine extends JComponent {

	/**
	 * Reads the component's dimensions and fills its area with white
	 * @param graphics Graphics object
	 */
	@Override
	public void paintComponent(Graphics graphics){

		Color aColor    = Color.WHITE;

		graphics.setColor( aColor );

		int startX = -1;
		int startY = -1;
		// Fractional sizes are truncated toward zero.
		int width  = new Double( getBounds().getWidth() ).intValue();
		int height = new Double( getBounds().getHeight() ).intValue();
		int operand = width + height;

		if ( operand >= 0 ) {

			// With both starts at -1, the fill begins at 0, 0, the component's top-left corner.
			graphics.fillRect( startX + 1, startY + 1 , width, height );

		}

	}

}
