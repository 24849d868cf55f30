/*
 * Swing action that forwards its event to the list's onActivate, so each ItemList subclass decides
 * what activation means.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActivateAction extends AbstractAction
{
    private final ItemList list;
    
    ActivateAction(final ItemList list) {
        super();
        this.list = list;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        this.list.onActivate();
    }
}
