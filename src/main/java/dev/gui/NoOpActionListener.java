/*
 * An action listener that ignores every event, for places that need a listener object.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener
   implements ActionListener
{

   public void actionPerformed(ActionEvent evt)
   {
      /* nop */
   }
}
