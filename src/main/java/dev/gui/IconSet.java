/*
 * Holds three icons, each loaded once from resources next to this class when the class
 * initializes, plus a shared public static counter.
 */
package dev.gui;

import javax.swing.ImageIcon;

/**
 * Shared icons loaded from class resources.
 */
public class IconSet
{
   public static final ImageIcon primaryIcon = ResourceIconLoader.loadIcon(IconSet.class, "primary.png");
   public static final ImageIcon secondaryIcon = ResourceIconLoader.loadIcon(IconSet.class, "secondary.png");
   public static final ImageIcon tertiaryIcon = ResourceIconLoader.loadIcon(IconSet.class, "tertiary.png");
   public static int counter;
}
