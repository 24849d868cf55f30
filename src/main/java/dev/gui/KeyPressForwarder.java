package dev.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressForwarder
   extends KeyAdapter
{
   final KeyDispatcher dispatcher;

   KeyPressForwarder(KeyDispatcher dispatcher)
   {
      super();

      this.dispatcher = dispatcher;
   }

   public void keyPressed(KeyEvent evt)
   {
      dispatcher.handleKeyPressed(evt);
   }
}
