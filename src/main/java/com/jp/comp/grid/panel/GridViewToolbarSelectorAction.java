/*
 * Toolbar selector labelled "View:" whose combo box lists ColumnFilter views and hands the user's
 * choice to the GridViewPane through selectView. addView and removeView raise fFreezeListener
 * while they change the combo's items, so any actionPerformed call made during that change is
 * ignored instead of selecting a view.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnFilter;
import com.jp.comp.grid.GridViewPane;

import dev.kit.appshell.actions.ToolbarSelectorAction;

import java.awt.event.ActionEvent;

public class GridViewToolbarSelectorAction extends ToolbarSelectorAction {
     protected GridViewPane fGridViewPane;
     protected boolean fFreezeListener;
     static final long serialVersionUID = 5897842574907264036L;
     private static final String LABEL_TEXT = "View:";

     public GridViewToolbarSelectorAction(GridViewPane gridViewPane) {
          this.fGridViewPane = gridViewPane;
          this.getLabel().setText(LABEL_TEXT);
     }

     public ColumnFilter getSelectedView() {
          return (ColumnFilter)this.getComboBox().getSelectedItem();
     }

     public void setSelectedView(ColumnFilter view) {
          this.getComboBox().setSelectedItem(view);
     }

     public void actionPerformed(ActionEvent e) {
          if (!this.fFreezeListener) {
               this.fGridViewPane.selectView(this.getSelectedView());
          }

     }

     public void addView(ColumnFilter view) {
          // The finally block clears the flag even if adding the item throws, so later user
          // selections still reach the view pane.
          this.fFreezeListener = true;

          try {
               this.getComboBox().addItem(view);
          } finally {
               this.fFreezeListener = false;
          }

     }

     public void removeView(ColumnFilter view) {
          this.fFreezeListener = true;

          try {
               this.getComboBox().removeItem(view);
          } finally {
               this.fFreezeListener = false;
          }

     }
}
