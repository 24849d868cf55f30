package com.jp.comp.grid;

import dev.kit.appshell.actions.StateAction;

/*
 * State action of a grid view pane.
 */
class GridViewPaneClosure extends StateAction {

    private final GridViewPane pane;

    GridViewPaneClosure(GridViewPane pane) {
        this.pane = pane;
        b(strings[2]);
        c(strings[1]);
        putValue(strings[0], Boolean.TRUE);
        b(IconHolder.tertiaryIcon);
        a(IconHolder.quaternaryIcon);
    }

    public boolean b(Object obj) {
        return pane.isStateSelected();
    }

    public void a(Object obj, boolean flag) {
        pane.setStateSelected(flag);
    }

    public void a(Object obj) {
        super.a(obj);
        setEnabled(pane.getGrid() != null);
    }

    static final long serialVersionUID = -504860271461430980L;

    private static final String strings[] = { "SwingSelectedKey", "Apply the filter of the view", "Filter" };
}
