/*
 * List of hidden columns; activating it, for example with Enter, shows the selected columns again.
 */
package com.jp.comp.grid.panel;

class HiddenItemList extends ItemList
{
    private final GridPanelModel panel;
    
    HiddenItemList(final GridPanelModel panel) {
        super(panel);
        this.panel = panel;
    }
    
    protected void onActivate() {
        this.panel.showSelectedColumns();
    }
}
