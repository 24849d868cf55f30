/*
 * Makes brightened, disabled-style and grayed copies of ImageIcons through image filters, and each
 * get method caches its result in its own WeakHashMap keyed by the source icon. The create methods
 * always build a new icon. Repeated get calls with the same icon return the one cached copy as
 * long as that icon stays strongly reachable elsewhere.
 */
package dev.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.util.WeakHashMap;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

public class GrayIcons {

	static WeakHashMap filteredCache = new WeakHashMap();
	static WeakHashMap disabledCache = new WeakHashMap();
	static WeakHashMap grayCache = new WeakHashMap();

	public final static double DISABLED_ALPHA = 0.9;



	public static ImageIcon getFilteredIcon(ImageIcon icon)
	{
		// A miss, including an entry already cleared, builds the icon and stores it under the same
		// key.
		ImageIcon cachedIcon = (ImageIcon) filteredCache.get(icon);
		if (cachedIcon == null) {
			cachedIcon = createFilteredIcon(icon);
			filteredCache.put(icon, cachedIcon);
		}
		return cachedIcon;
	}

	public static ImageIcon createFilteredIcon(ImageIcon icon)
	{
		BrightenFilter filter = new BrightenFilter();
		ImageProducer src = new FilteredImageSource(icon.getImage().getSource(), filter);
		Image resultImage = Toolkit.getDefaultToolkit().createImage(src);
		return new ImageIcon(resultImage);
	}

	public static ImageIcon getDisabledIcon(ImageIcon icon)
	{
		ImageIcon cachedIcon = (ImageIcon) disabledCache.get(icon);
		if (cachedIcon == null) {
			cachedIcon = createDisabledIcon(icon);
			disabledCache.put(icon, cachedIcon);
		}
		return cachedIcon;
	}

	public static ImageIcon createDisabledIcon(ImageIcon icon)
	{
		ImageIcon resultIcon = new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));

		return resultIcon;
	}

	public static ImageIcon getGrayIcon(ImageIcon icon)
	{
		ImageIcon cachedIcon = (ImageIcon) grayCache.get(icon);
		if (cachedIcon == null) {
			cachedIcon = createGrayIcon(icon);
			grayCache.put(icon, cachedIcon);
		}
		return cachedIcon;
	}

	public static ImageIcon createGrayIcon(ImageIcon icon)
	{
		return new ImageIcon(createGrayImage(icon.getImage()));
	}

	public static Image createGrayImage(Image image)
	{
		// true brightens the pixels and 25 is the percent of gray, which gives a light gray image.
		GrayFilter grayFilter = new GrayFilter(true, 25);
        ImageProducer src = new FilteredImageSource(image.getSource(), grayFilter);
        return Toolkit.getDefaultToolkit().createImage(src);

	}

}
