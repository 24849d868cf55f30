/*
 * Toggle action whose on/off state is stored in the grid view pane rather than in the action, with
 * separate icons for each state.
 */
package com.jp.comp.grid;

import dev.kit.appshell.actions.StateAction;

/*
 * State action of a grid view pane.
 */
class FilterStateAction extends StateAction {

    private final GridViewPane pane;

    FilterStateAction(GridViewPane pane) {
        this.pane = pane;
        setName(strings[2]);
        setDescription(strings[1]);
        // Marks the action as selected from the start under Swing's selected-state key.
        putValue(strings[0], Boolean.TRUE);
        setOffIcon(IconHolder.filterOffIcon);
        setOnIcon(IconHolder.filterOnIcon);
    }

    public boolean isSelected(Object obj) {
        return pane.isStateSelected();
    }

    public void setSelected(Object obj, boolean flag) {
        pane.setStateSelected(flag);
    }

    public void updateState(Object obj) {
        super.updateState(obj);
        // Stays disabled while the pane has no grid.
        setEnabled(pane.getGrid() != null);
    }

    static final long serialVersionUID = -504860271461430980L;

    private static final String strings[] = { "SwingSelectedKey", "Apply the filter of the view", "Filter" };
}
