// GridExample: an example host showing the grid (com.jp.comp.grid), which no part of the licensing program uses.
// A GridViewPane over a few order beans, grouped by region: click a header to sort (Shift-click adds a key), click
// the filter area at the right of the Customer, Product or Paid header for the value filter, type in a cell to
// search (? and * are wildcards), double-click a group row to collapse it. The
// toolbar switches views, turns their filters off, opens the column chooser and the view settings (sort, filter
// conditions, options).
package com.jp.comp.grid;

import com.jp.comp.grid.action.ColumnFilterAction;

import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GridExample implements Runnable {

    /** An order shown as a grid row. */
    public static class Order {
        private String customer, region, product, note;
        private Integer quantity;
        private Double price;
        private Boolean paid;

        public Order(String customer, String region, String product, int quantity, double price, boolean paid,
                String note) {
            this.customer = customer;
            this.region = region;
            this.product = product;
            this.quantity = new Integer(quantity);
            this.price = new Double(price);
            this.paid = Boolean.valueOf(paid);
            this.note = note;
        }

        public String getCustomer() { return customer; }
        public void setCustomer(String customer) { this.customer = customer; }
        public String getRegion() { return region; }
        public String getProduct() { return product; }
        public void setProduct(String product) { this.product = product; }
        public Integer getQuantity() { return quantity; }
        public Double getPrice() { return price; }
        public Boolean getPaid() { return paid; }
        public String getNote() { return note; }
        public void setNote(String note) { this.note = note; }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new GridExample());
    }

    public void run() {
        String[][] names = { { "customer", "Customer" }, { "region", "Region" }, { "product", "Product" },
                { "quantity", "Quantity" }, { "price", "Price" }, { "paid", "Paid" }, { "note", "Note" } };
        Class[] classes = { String.class, String.class, String.class, Integer.class, Double.class, Boolean.class,
                String.class };
        TableColumnEx[] columns = new TableColumnEx[names.length];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new TableColumnEx(i, 100, names[i][0], names[i][1]);
            columns[i].setColumnClass(classes[i]);
        }
        columns[3].setAlign(TableColumnEx.ALIGN_RIGHT);
        columns[4].setAlign(TableColumnEx.ALIGN_RIGHT);
        columns[5].setAlign(TableColumnEx.ALIGN_CENTER);
        BeanTableModel model = new BeanTableModel(columns, Order.class);
        model.setBeanList(Arrays.asList(new Order[] {
                new Order("Adams", "North", "Licence Server", 1, 1200.0, true, "Renewal due in March"),
                new Order("Baker", "South", "Desktop Licence", 25, 49.5, false, ""),
                new Order("Brown", "North", "Desktop Licence", 10, 49.5, true, "Volume discount"),
                new Order("Carter", "East", "Floating Licence", 5, 180.0, false, "Trial converted"),
                new Order("Davis", "South", "Licence Server", 2, 1150.0, true, ""),
                new Order("Evans", "East", "Desktop Licence", 3, 52.0, true, "Paid by card"),
                new Order("Baxter", "North", "Floating Licence", 8, 175.0, false, ""),
                new Order("Bailey", "East", "Licence Server", 1, 1200.0, false, "Awaiting purchase order") }));

        JGrid grid = new JGrid(model, columns);
        grid.addColumnAction(0, new ColumnFilterAction());
        grid.addColumnAction(2, new ColumnFilterAction());
        grid.addColumnAction(5, new ColumnFilterAction());
        grid.setGroupColumn(1);

        GridViewPane pane = new GridViewPane();
        pane.setGrid(grid);
        ColumnFilter all = new ColumnFilter("All orders");
        ColumnFilter unpaid = new ColumnFilter("Unpaid");
        GridRow notPaid = new GridRow();
        notPaid.setColumn(5);
        notPaid.setValue("false");
        unpaid.getFilterList().add(notPaid);
        ColumnFilter compact = new ColumnFilter("Compact");
        List compactColumns = grid.getColumnInfos();
        ((ColumnInfo) compactColumns.get(1)).setVisible(false);
        ((ColumnInfo) compactColumns.get(6)).setVisible(false);
        compact.setColumns(compactColumns);
        pane.getViews().addAll(Arrays.asList(new ColumnFilter[] { all, unpaid, compact }));
        pane.selectView(all);

        JFrame frame = new JFrame("Grid Example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(pane);
        frame.setSize(820, 420);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
