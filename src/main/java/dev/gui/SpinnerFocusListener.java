/*
 * On focus gain, queues a SpinnerFocusTask on the event dispatch thread so it runs after the
 * current focus event finishes.
 */
package dev.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

class SpinnerFocusListener
   extends FocusAdapter
{
   final JSpinnerEx spinner;

   SpinnerFocusListener(JSpinnerEx spinner)
   {
      super();

      this.spinner = spinner;
   }

   public void focusGained(FocusEvent e)
   {
      SwingUtilities.invokeLater(new SpinnerFocusTask(this));
   }
}
