/*
 * Pixel filter that makes pure black fully transparent and brightens other colors: each channel
 * from 1 to 9 is raised to 10, then divided by 0.9 and capped at 255, keeping alpha.
 */
package dev.gui;

import java.awt.image.RGBImageFilter;

	class BrightenFilter extends RGBImageFilter {
  	public int filterRGB(int x, int y, int rgb) {     
  		int red = (rgb >> 16) & 0xFF; 
  		int green = (rgb >> 8) & 0xFF; 
  		int blue = (rgb >> 0) & 0xFF; 
	  	// all-black always transparent
	  	if (red == 0 && green == 0 && blue == 0) {
	  		return 0x0;
	  	}
	  	// color/shade
	  	int primetwo = 10;
	  	if (red > 0 && red < primetwo) {
	  		red = primetwo;
	  	}
	  	if (green > 0 && green < primetwo) {
	  		green = primetwo;
	  	}
	  	if (blue > 0 && blue < primetwo) {
	  		blue = primetwo;
	  	}
  		// Channel 5 becomes 10, then 11; channel 240 gives 266, capped to 255.
  		return 
  			(rgb & 0xff000000)
  			| ((Math.min((int)(red / 0.9),255) & 0xFF) << 16)
  			| ((Math.min((int)(green / 0.9),255) & 0xFF) << 8)
  			| ((Math.min((int)(blue / 0.9),255) & 0xFF) << 0);
  	}
  }
