package com.jp.comp.grid.panel;

class ShownItemList extends ItemList
{
    private final GridPanelModel panel3;
    
    ShownItemList(final GridPanelModel panel3) {
        super(panel3);
        this.panel3 = panel3;
    }
    
    protected void onActivate() {
        this.panel3.hideSelectedColumns();
    }
}
