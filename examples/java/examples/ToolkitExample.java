// ToolkitExample: an example program showing the toolkit parts that no part of the licensing program uses. It prints
// what the keyword parser finds in a short order notification and opens one window with a tab for each part:
// - Grid: a GridViewPane over a few orders, grouped by region: click a header to sort (Shift-click adds a key), click
//   the filter area at the right of the Customer, Product or Paid header for the value filter, type in a cell to
//   search (? and * are wildcards), double-click a group row to collapse it; the toolbar switches views, turns their
//   filters off, opens the column chooser and the view settings (sort, filter conditions, options).
// - Panes: a SmartSplitPane (RegionLayout) with the orders at the left (drag the divider), a TitledPane holding a
//   TextDetailsPane that shows the selected order (sent through an EventDispatcher), a Throbber at the right and a
//   row laid out by RowLayout. - Keyword parser: the parser's report in a TextAreaDetailsPane.
package examples;

import com.jp.comp.grid.ColumnFilter;
import com.jp.comp.grid.ColumnInfo;
import com.jp.comp.grid.GridRow;
import com.jp.comp.grid.GridViewPane;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.action.ColumnFilterAction;
import com.jp.protection.priv.pro.parser.ErrorEvent;
import com.jp.protection.priv.pro.parser.FieldSpec;
import com.jp.protection.priv.pro.parser.KeywordParser;
import com.jp.protection.priv.pro.parser.MatchEvent;
import com.jp.protection.priv.pro.parser.ResultRecord;

import dev.gui.Throbber;
import dev.gui.pane.TextDetailsPane;
import dev.gui.pane.TextAreaDetailsPane;
import dev.gui.pane.TitledPane;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.comp.SizeConstraint;
import dev.kit.appshell.comp.SmartSplitPane;
import dev.util.DispatcherHolder;
import dev.util.EventDispatcher;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ToolkitExample extends JTabbedPane implements DispatcherHolder {

    static final String TEXT = "Order notification\nOrder ID: 2041\nCustomer: Ann Lee\nShip to State: California\n"
            + "Country: USA\nQuantity: two\n";

    /** An order shown as a grid row. */
    public static class Order {
        private Object[] v;

        public Order(String customer, String region, String product, int quantity, double price, boolean paid,
                String note) {
            v = new Object[] { customer, region, product, new Integer(quantity), new Double(price),
                    Boolean.valueOf(paid), note };
        }

        public String getCustomer() { return (String) v[0]; }
        public String getRegion() { return (String) v[1]; }
        public String getProduct() { return (String) v[2]; }
        public Integer getQuantity() { return (Integer) v[3]; }
        public Double getPrice() { return (Double) v[4]; }
        public Boolean getPaid() { return (Boolean) v[5]; }
        public String getNote() { return (String) v[6]; }
        public String toString() { return v[0] + ": " + v[2]; }
    }

    static final Order[] ORDERS = {
            new Order("Adams", "North", "Licence Server", 1, 1200.0, true, "Renewal due in March"),
            new Order("Baker", "South", "Desktop Licence", 25, 49.5, false, ""),
            new Order("Brown", "North", "Desktop Licence", 10, 49.5, true, "Volume discount"),
            new Order("Carter", "East", "Floating Licence", 5, 180.0, false, "Trial converted"),
            new Order("Davis", "South", "Licence Server", 2, 1150.0, true, ""),
            new Order("Evans", "East", "Desktop Licence", 3, 52.0, true, "Paid by card"),
            new Order("Baxter", "North", "Floating Licence", 8, 175.0, false, ""),
            new Order("Bailey", "East", "Licence Server", 1, 1200.0, false, "Awaiting purchase order") };

    /** Carries the order selected in the Panes tab to its details pane. */
    protected EventDispatcher fDispatcher = EventDispatcher.create();

    public static void main(String[] args) {
        final String report = parse();
        System.out.print(report);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Toolkit Example");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(new ToolkitExample(report));
                frame.setSize(820, 440);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }

    public ToolkitExample(String report) {
        addTab("Grid", createGrid());
        addTab("Panes", createPanes());
        TextAreaDetailsPane parsed = new TextAreaDetailsPane(report);
        parsed.setLblDetails(" What the keyword parser finds in an order notification:");
        addTab("Keyword parser", parsed);
    }

    public EventDispatcher getDispatcher() {
        return fDispatcher;
    }

    /** Scans TEXT for five fields; returns the text, the fields found, the value refused and the fields missing. */
    static String parse() {
        KeywordParser parser = new KeywordParser("Order notification");
        parser.addEntry(new FieldSpec("Order ID:", "Order", true, "[0-9]+"));
        parser.addEntry(new FieldSpec("Customer:", "Customer", true, null));
        parser.addEntry(new FieldSpec("State:", "State", false, null));
        parser.addEntry(new FieldSpec("Country:", "Country", false, null));
        parser.addEntry(new FieldSpec("Quantity:", "Quantity", false, "[0-9]+"));
        parser.addEntry(new FieldSpec("E-mail:", "E-mail", true, null));
        StringBuffer out = new StringBuffer(TEXT).append("\nKeyword found: ")
                .append(parser.containsKeyword(new ByteArrayInputStream(TEXT.getBytes()))).append('\n');
        parser.parse(new ByteArrayInputStream(TEXT.getBytes()));
        for (Iterator i = parser.getMatches().iterator(); i.hasNext();) {
            MatchEvent m = (MatchEvent) i.next();
            out.append("Match:  " + m.getLabel() + " = " + m.getValue() + " (line " + m.getRow() + ")\n");
        }
        for (Iterator i = parser.getErrors().iterator(); i.hasNext();) {
            ErrorEvent e = (ErrorEvent) i.next();
            out.append("Error:  " + e.getLabel() + ": " + e.getMessage() + " (line " + e.getRow() + ")\n");
        }
        for (Iterator i = parser.getResults().iterator(); i.hasNext();) {
            ResultRecord r = (ResultRecord) i.next();
            out.append((r.getSeverity() == 2 ? "Result (required): " : "Result: ") + r.getName() + ". "
                    + r.getDetail() + "\n");
        }
        return out.toString();
    }

    /** The orders in a grid with three views: all, unpaid, and without the Region and Note columns. */
    GridViewPane createGrid() {
        Object[][] names = { { "customer", "Customer", String.class }, { "region", "Region", String.class },
                { "product", "Product", String.class }, { "quantity", "Quantity", Integer.class },
                { "price", "Price", Double.class }, { "paid", "Paid", Boolean.class },
                { "note", "Note", String.class } };
        TableColumnEx[] columns = new TableColumnEx[names.length];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new TableColumnEx(i, 100, (String) names[i][0], (String) names[i][1]);
            columns[i].setColumnClass((Class) names[i][2]);
        }
        BeanTableModel model = new BeanTableModel(columns, Order.class);
        model.setBeanList(Arrays.asList(ORDERS));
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
        return pane;
    }

    /** The orders, the selected one's details and a throbber in a split pane, over a row. */
    SmartSplitPane createPanes() {
        final JList list = new JList(ORDERS);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting() && list.getSelectedValue() != null) {
                    fDispatcher.attach(list, list.getSelectedValue());
                }
            }
        });
        TextDetailsPane details = new TextDetailsPane() {
            protected Class getItemClass() {
                return Order.class;
            }

            public String toText(Object item) {
                Order o = (Order) item;
                return "<html><b>" + o.getCustomer() + "</b> (" + o.getRegion() + ")<br>" + o.getQuantity() + " x "
                        + o.getProduct() + " at " + o.getPrice() + (o.getPaid().booleanValue() ? ", paid" : ", unpaid");
            }
        };
        details.setDetails("Select an order at the left.");
        TitledPane titled = new TitledPane();
        titled.setTitle("Order");
        titled.add(details, BorderLayout.CENTER);
        Throbber throbber = new Throbber();
        throbber.setPreferredSize(new Dimension(120, 120));
        throbber.setFillBounds(true);
        throbber.start();
        SmartSplitPane row = new SmartSplitPane(true);
        row.add(new JLabel("RowLayout:"), new SizeConstraint(90));
        row.add(new JLabel("drag the divider at the right of the list to resize it"), new SizeConstraint(1f));
        SmartSplitPane split = new SmartSplitPane();
        split.setDividers(true);
        split.add(row, "Bottom");
        split.add(new JScrollPane(list), "LeftSplit");
        split.add(throbber, "Right");
        split.add(titled, "Fill");
        return split;
    }
}
