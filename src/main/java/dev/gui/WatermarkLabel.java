/*
 * Splits text at newlines and paints the lines on a translucent gradient band turned by 45
 * degrees. getPreferredSize measures the lines with the font, stores the block size in textSize
 * and returns a square; paintComponent reads textSize, so it draws with the size from the latest
 * getPreferredSize call. Both take the font context from getGraphics(), which needs a displayable
 * component.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Paints multi-line text on a gradient band rotated by 45 degrees.
 */
public class WatermarkLabel extends JComponent {
	
	public static final Dimension SAMPLE_SIZE = new Dimension(96,96);

  /** size of the unrotated text block, computed in getPreferredSize */
  Dimension textSize;
  public static final int LINE_GAP = 4;
  public static final int BLOCK_GAP = LINE_GAP;

public WatermarkLabel() {
	setForeground(Color.WHITE);
	setBackground(Color.RED);
}
  public WatermarkLabel(String initial) {
  	this();
  	setText(initial);
  }
  protected String[] lines;
  protected String text;

  public Dimension getPreferredSize() {
  	Dimension answer = null;
  	textSize = new Dimension();
  	if (lines != null) {
	    Font font = getFont();
	    FontRenderContext context = ((Graphics2D)(getGraphics())).getFontRenderContext();
  		for (int i = 0; i < lines.length; i++) {
  	  	Rectangle2D bounds = font.getStringBounds(lines[i], context);
  			// Line heights are truncated to int as they are added; gaps go only between lines, so
  			// three lines add two gaps.
  			textSize.height += bounds.getHeight();
  			textSize.width = Math.max(textSize.width,(int)(bounds.getWidth()));
  			if (i > 0)
  				textSize.height += LINE_GAP;
  		}
  		// padding
  		textSize.height += 8;
  		textSize.width+=8;
  	}
  	// square large enough for the block rotated by 45 degrees
  	int dimension = lines != null ? (int)(Math.sqrt(textSize.width * textSize.width / 2)) + (int)(Math.sqrt(2 * textSize.height * textSize.height)) : 0;
  	answer = new Dimension(dimension, dimension);
  	return answer;
  }

public String getText() {
	return this.text;
}
  public void setText(String initial) {
  	this.text = initial;
  	// Null text clears the lines; String.split drops trailing empty lines, and an empty string
  	// still yields one empty line.
  	lines = this.text != null ? this.text.split("\n") : null;
  }
  
  protected void paintComponent(Graphics paint) {
  	if (lines != null) {
  	int width = getWidth();
  	int height = getHeight();
  	Graphics2D paint2d = (Graphics2D)paint;
  	paint2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON); 
  	paint2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
  	AffineTransform transform = paint2d.getTransform();
  	
  	paint.setColor(getForeground());
  	// shift right so the rotated band stays inside the component
  	int shift = (int)(Math.sqrt(2 * textSize.height * textSize.height));
  	paint2d.translate(shift, 0);
    paint2d.transform(AffineTransform.getRotateInstance(Math.toRadians(45)));
    Font font = getFont();
    FontRenderContext context = ((Graphics2D)(getGraphics())).getFontRenderContext();
    Color background = getBackground();
	  paint2d.setPaint(new GradientPaint(-textSize.height, 0f, new Color(background.getRed(), background.getGreen(), background.getBlue(), 16),width / 2,0f,new Color(background.getRed(), background.getGreen(), background.getBlue(), 92),true)); 
    paint2d.fillRect(-textSize.height, 0,width+textSize.height+10,textSize.height);
   	paint.setColor(getForeground());
    int level = 4;
  	for (int i = 0; i < lines.length; i++) {
  	  Rectangle2D bounds = font.getStringBounds(lines[i], context);
  	  LineMetrics metrics = font.getLineMetrics(lines[i], context);
	  	// Each line is centered in the padded block width with its baseline one ascent below
	  	// level, which starts at the 4-pixel top padding and advances by line height plus
	  	// LINE_GAP.
	  	paint.drawString(lines[i], (int)((textSize.width - bounds.getWidth())/2.0), level + (int)(metrics.getAscent()));
			level = (int)(level + LINE_GAP + bounds.getHeight());
  	}
  	}
  }
}
