/*
 * A key listener that passes each key-press event to a context menu handler; typed and released
 * events keep KeyAdapter's empty defaults.
 */
package dev.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressForwarder
   extends KeyAdapter
{
   final ContextMenuHandler handler;

   KeyPressForwarder(ContextMenuHandler handler)
   {
      super();

      this.handler = handler;
   }

   public void keyPressed(KeyEvent evt)
   {
      handler.handleKeyPressed(evt);
   }
}
