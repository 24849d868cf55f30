package com.jp.comp.grid.action;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.jp.comp.grid.ConditionType;
import com.jp.comp.grid.GridRow;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.MouseActionEvent;

public class ColumnFilterActionTest {

    @Test
    public void valueFilterShowsOnlyTheChosenValueUntilAllIsChosen() throws Exception {
        // the header paints the filter icon on the event thread, so the test acts there too
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    showAndFilter();
                }
            });
        } catch (InvocationTargetException e) {
            throw (Error) e.getCause();
        }
    }

    void showAndFilter() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { "Evans", "East" }, { "Adams", "North" },
                { "Baxter", "East" } }, new Object[] { "Customer", "Region" });
        JGrid grid = new JGrid(model, null);
        ColumnFilterAction action = new ColumnFilterAction();
        grid.addColumnAction(1, action);
        JFrame frame = new JFrame();
        frame.getContentPane().add(new JScrollPane(grid));
        frame.setSize(300, 200);
        frame.setVisible(true);
        try {
            MouseActionEvent event = new MouseActionEvent(grid.getTableHeader(), ActionEvent.ACTION_PERFORMED, "",
                    1, null);
            action.actionPerformed(event);
            assertEquals("[(All), East, North]", action.distinctValues().toString());
            action.list.setSelectedValue("East", false);
            action.applyFilter();
            assertEquals(2, grid.getRowCount());
            assertEquals("East", grid.getValueAt(1, 1));
            assertEquals(ColumnFilterAction.filteredIcon, action.getIcon());

            action.actionPerformed(event);
            assertEquals("East", action.list.getSelectedValue());
            action.list.setSelectedValue("(All)", false);
            action.applyFilter();
            assertEquals(3, grid.getRowCount());
            assertEquals(0, grid.getFilterList().getItems().size());

            // an equals condition on a value the popup does not list is cleared by All too
            GridRow south = new GridRow();
            south.setColumn(1);
            south.setType(ConditionType.EQUALS);
            south.setValue("South");
            grid.getFilterList().add(south);
            action.actionPerformed(event);
            assertEquals("(All)", action.list.getSelectedValue());
            action.applyFilter();
            assertEquals(3, grid.getRowCount());
            assertEquals(0, grid.getFilterList().getItems().size());

            // a value that the other conditions leave no row for empties the grid
            GridRow adams = (GridRow) south.clone();
            adams.setColumn(0);
            adams.setValue("Adams");
            grid.getFilterList().add(adams);
            action.actionPerformed(event);
            action.list.setSelectedValue("East", false);
            action.applyFilter();
            assertEquals(0, grid.getRowCount());
        } finally {
            frame.dispose();
        }
    }
}
