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

		graphics.setColor( Color.WHITE );

		graphics.fillRect( 0, 0, getWidth(), getHeight() );

	}

}
