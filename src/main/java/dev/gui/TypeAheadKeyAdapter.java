/*
 * Routes key events from a component into a type-ahead search field, starting the search on
 * certain characters and stopping it on Escape.
 */
package dev.gui;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import dev.Flags;

class TypeAheadKeyAdapter
   extends KeyAdapter
{

   final ModalDialog search;

   TypeAheadKeyAdapter(ModalDialog search)
   {
      super();

      this.search = search;
   }

   public void keyTyped(KeyEvent evt)
   {
      if (search.acceptsKeyEvent(evt)) {
         search.searchField.processKey(evt);
      }
   }

   public void keyPressed(KeyEvent evt)
   {
      if (search.acceptsKeyEvent(evt)) {
         if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            evt.consume();
            search.setSearchActive(false);
            // With mode zero, Escape only closes the search; otherwise the key goes on to the
            // binding check below.
            if (JCDialog.mode == 0)
               return;
         }

         KeyStroke ks = KeyStroke.getKeyStroke(evt.getKeyCode(), evt.getModifiers());
         ActionListener action = search.component.getActionForKeyStroke(ks);

         // Keys bound to a component action, or held with Alt or Ctrl, are left to the component.
         // For example, an unbound a while the search is inactive starts the search and is then
         // forwarded, while an unbound space while inactive is ignored.
         if (action == null
         && !Flags.isSet(evt.getModifiers(), KeyEvent.ALT_MASK)
         && !Flags.isSet(evt.getModifiers(), KeyEvent.CTRL_MASK)) {
            char keyChar = evt.getKeyChar();

            if (!search.isSearchActive()
            && (Character.isLetterOrDigit(keyChar)
            || keyChar == '-'
            || keyChar == '.')) {
               search.setSearchActive(true);
            }

            if (search.isSearchActive()) {
               search.searchField.processKey(evt);
            }
         }
      }
   }
}
