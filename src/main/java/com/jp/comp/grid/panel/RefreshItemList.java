package com.jp.comp.grid.panel;

class RefreshItemList extends ItemList
{
    private final GridPanelModel panel3;
    
    RefreshItemList(final GridPanelModel panel3) {
        super(panel3);
        this.panel3 = panel3;
    }
    
    protected void onActivate() {
        this.panel3.activateRefreshList();
    }
}
