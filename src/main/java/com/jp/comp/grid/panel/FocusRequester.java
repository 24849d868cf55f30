/*
 * Runnable that requests focus for the panel's focusTarget, so the request can be scheduled as a
 * task.
 */
package com.jp.comp.grid.panel;

class FocusRequester implements Runnable
{
    private final GridPanelModel panel;
    
    FocusRequester(final GridPanelModel panel) {
        super();
        this.panel = panel;
    }
    
    public void run() {
        this.panel.focusTarget.requestFocus();
    }
}
