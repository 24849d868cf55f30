package com.jp.comp.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import dev.gui.ModalDialog;

public class GridTest {

    // source rows: 0 Evans/East, 1 Adams/North, 2 Baxter/East, 3 Baker/North, 4 Bailey/East
    private static JGrid createGrid() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
                { "Evans", "East", "3" }, { "Adams", "North", "1" }, { "Baxter", "East", "8" },
                { "Baker", "North", "25" }, { "Bailey", "East", "1" } },
                new Object[] { "Customer", "Region", "Quantity" });
        return new JGrid(model, null);
    }

    // the source rows of the leaf rows, in their order
    private static String sourceRows(JGrid grid) {
        StringBuffer rows = new StringBuffer();
        for (int row = 0; row < grid.getRowCount(); row++) {
            if (!grid.getNodeData(row).isGroup()) {
                rows.append(grid.getNodeData(row).getSourceRow());
            }
        }
        return rows.toString();
    }

    private static GridRow condition(int column, ConditionType type, String value) {
        GridRow row = new GridRow();
        row.setColumn(column);
        row.setType(type);
        row.setValue(value);
        return row;
    }

    @Test
    public void sortsByTwoKeysAndClearsOnAPlainSort() {
        JGrid grid = createGrid();
        grid.getSortingHeader().setColumnState(1, 1, true, true);
        grid.getSortingHeader().setColumnState(0, 2, false, true);
        assertEquals("02431", sourceRows(grid));
        // a clearing sort keeps only its own key
        grid.getSortingHeader().setColumnState(0, 1, true, true);
        assertEquals("14320", sourceRows(grid));
        assertEquals(1, grid.getSortKeys().size());
    }

    @Test
    public void conditionsHideRowsMatchingAllOrAny() {
        JGrid grid = createGrid();
        grid.getFilterList().add(condition(0, ConditionType.STARTS_WITH, "ba"));
        grid.getFilterList().add(condition(2, ConditionType.ANY_OF, "25, 3"));
        grid.rebuild();
        assertEquals("3", sourceRows(grid));
        grid.setMatchAll(false);
        grid.rebuild();
        assertEquals("0234", sourceRows(grid));
        grid.getFilterList().setEnabled(false);
        grid.setMatchAll(true);
        grid.rebuild();
        assertEquals("01234", sourceRows(grid));
    }

    @Test
    public void searchTreatsQuestionMarkAndStarAsWildcardsFromTheStart() {
        JGrid grid = createGrid();
        GridSearcher searcher = new GridSearcher(grid, 0);
        String[][] searches = { { "ba?e*", "3" }, { "*ams", "1" }, { "E*", "0" }, { "dams", "0" }, { "ad.ms", "0" } };
        for (int i = 0; i < searches.length; i++) {
            final String text = searches[i][0];
            ModalDialog input = new ModalDialog(new JTable()) {
                public String getSearchText() {
                    return text;
                }
            };
            searcher.startSearch(input, new Point());
            searcher.runSearch(input);
            assertEquals(text, searches[i][1], String.valueOf(grid.getSelectedNodeData().getSourceRow()));
        }
    }

    @Test
    public void numberOptionsRefuseTextWithAFractionOrLetters() {
        assertTrue(new IntegerFormatter().matches("1,250", null, 2));
        assertFalse(new IntegerFormatter().matches("12.5", null, 2));
        assertFalse(new DecimalFormatter().matches("12kg", null, 2));
    }
}
