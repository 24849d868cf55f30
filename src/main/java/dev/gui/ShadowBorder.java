/*
 * One-pixel border with a drop shadow along the bottom and right. The insets reserve 1 pixel top
 * and left and 2 bottom and right, and paintBorder draws the frame in the controlShadow color and
 * the shadow in controlDkShadow, both taken from UIManager.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class ShadowBorder extends AbstractBorder 
{
	/** Returns an Insets object containing the border's insets. */
	public Insets getBorderInsets(Component c) { 
  	return getBorderInsets(c,new Insets(0,0,0,0)); 
	}
	/** Initializes the insets parameter with this border's current insets. */
	public Insets getBorderInsets(Component c, Insets insets) {
  	insets.top = 1;
  	insets.left = 1;
  	insets.bottom = 2;
  	insets.right = 2;
		return insets;
	}
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
  	g.translate(x,y);
  	
  	// normal border
  	g.setColor(UIManager.getColor(ShadowBorder.strings[1]));
  	// The frame covers columns 0 to width - 2, leaving the last column and row for the shadow;
  	// with width 20 it ends at 18 and the shadow is at 19.
  	g.drawRect(
  		0, 
  		0, 
  		width - 2,
  		height - 2);
  	
  	// shadow
  	g.setColor(UIManager.getColor(ShadowBorder.strings[0]));
  		
  	g.drawLine(
  		1,
  		height - 1,
  		width - 1, 
  		height - 1);
  	g.drawLine(
  		width - 1, 
  		1,
  		width - 1, 
  		height  - 1);
  	
  	// Undoes the translation so the caller's Graphics keeps its origin.
  	g.translate(-x,-y);
  }
  static private final String[] strings;
  static {
    String[] s = new String[2];
    s[0] = "controlDkShadow";
    s[1] = "controlShadow";
    strings = s;
  }
  // strings are stored XOR-encoded
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 14;
          break;
        case 1:
          key = 89;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 5;
          break;
        default:
          key = 69;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
