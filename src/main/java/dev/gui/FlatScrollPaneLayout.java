/*
 * Runs the standard scroll pane layout, then pins the owning pane's scroll-up and scroll-down
 * buttons to its right edge and asks the pane to refresh their visibility.
 */
package dev.gui;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.ScrollPaneLayout;

class FlatScrollPaneLayout
   extends ScrollPaneLayout
{
   public static final int BUTTON_MARGIN = 2;

   final FlatScrollPane pane;

   FlatScrollPaneLayout(FlatScrollPane pane)
   {
      super();

      this.pane = pane;
   }

   public void layoutContainer(Container parent)
   {
      super.layoutContainer(parent);

      int pw = parent.getWidth();
      int ph = parent.getHeight();

      Dimension dim = pane.btnScrollUp.getPreferredSize();
      // The top-right corner is inset by BUTTON_MARGIN; for example, a width of 200 and a button
      // width of 16 give x = 182 and y = 2.
      pane.btnScrollUp.setBounds(pw - dim.width - BUTTON_MARGIN, BUTTON_MARGIN, dim.width, dim.height);

      dim = pane.btnScrollDown.getPreferredSize();
      pane.btnScrollDown.setBounds(pw - dim.width - BUTTON_MARGIN, ph - dim.height - BUTTON_MARGIN, dim.width, dim.height);

      pane.updateButtonVisibility();
   }
}
