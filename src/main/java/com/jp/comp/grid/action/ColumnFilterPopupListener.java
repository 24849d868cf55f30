package com.jp.comp.grid.action;

import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Gives the focus to the list of a column filter's popup once it shows, so
 * that keys select and apply values, and repaints the header, whose filter
 * icon may change, when the popup closes.
 */
class ColumnFilterPopupListener implements PopupMenuListener, Runnable {
    private final ColumnFilterAction action;

    ColumnFilterPopupListener(ColumnFilterAction action) {
        this.action = action;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        SwingUtilities.invokeLater(this);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        action.grid.getTableHeader().repaint();
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void run() {
        action.list.requestFocusInWindow();
    }
}
