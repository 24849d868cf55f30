/*
 * List of shown columns; activating it, for example with Enter, hides the selected columns.
 */
package com.jp.comp.grid.panel;

class ShownItemList extends ItemList
{
    private final GridPanelModel panel;
    
    ShownItemList(final GridPanelModel panel) {
        super(panel);
        this.panel = panel;
    }
    
    protected void onActivate() {
        this.panel.hideSelectedColumns();
    }
}
