package dev.gui;

import javax.swing.ImageIcon;

/**
 * Shared icons loaded from class resources.
 */
public class IconSet
{
   public static final ImageIcon primaryIcon = ResourceIconLoader.loadIcon(IconSet.class, "".intern());
   public static final ImageIcon secondaryIcon = ResourceIconLoader.loadIcon(IconSet.class, "".intern());
   public static final ImageIcon tertiaryIcon = ResourceIconLoader.loadIcon(IconSet.class, "".intern());
   public static int counter;
}
