package com.jp.comp.grid.panel;

class HiddenItemList extends ItemList
{
    private final GridPanelModel panel2;
    
    HiddenItemList(final GridPanelModel panel2) {
        super(panel2);
        this.panel2 = panel2;
    }
    
    protected void onActivate() {
        this.panel2.showSelectedColumns();
    }
}
