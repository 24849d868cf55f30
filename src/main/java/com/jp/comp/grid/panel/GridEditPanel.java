/*
 * Swing editor for a list of GridRow conditions, shown as a three-column bean table (column,
 * value, type) with buttons and keys to add, edit, delete and reorder rows, plus a radio pair
 * choosing between matching all or any condition. onActivate has to run before any row operation,
 * because it creates the BeanTableModel and loads a copy of the owner's rows. getAllItems later
 * writes the edited list and the mode back to the owner's settings. Listener and action objects
 * built in initComponents call back into addRow, editRow, deleteRow and moveSelected, and each
 * change fires table events and recomputes which buttons are enabled. A static block registers the
 * property classes behind the three columns.
 */
package com.jp.comp.grid.panel;

import dev.gui.actions.BasicAction;
import dev.gui.ViewBackgroundViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.util.collections.BoundList;
import dev.BeanPresentationFactory;
import com.jp.comp.grid.ColumnType;
import com.jp.comp.grid.GridRow;
import com.jp.comp.grid.RowEditDialog;
import com.jp.comp.grid.Transformer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public class GridEditPanel extends AbstractGridPanel
{
    /**
     * These column descriptors are static, so every instance of this panel shares them, and
     * initColumns reconfigures the same three objects each time a panel is built. Model indices 0,
     * 1 and 2 match the order of the columns array handed to BeanTableModel.
     */
    protected static final TableColumnEx nameColumn = new TableColumnEx(0);
    protected static final TableColumnEx valueColumn = new TableColumnEx(1);
    protected static final TableColumnEx typeColumn = new TableColumnEx(2);
    protected static final TableColumnEx[] columns = {nameColumn, valueColumn, typeColumn};
    /**
     * Direction codes for moveSelected: UP moves the selected row to the index above, and any
     * other value moves it to the index below.
     */
    protected static final int UP=0, DOWN=1;
    /**
     * Created anew in each onActivate call and null before that, so every method that calls
     * model.getBeanList() needs onActivate to have run first.
     */
    protected BeanTableModel model;
    /**
     * Not assigned in this class, yet onActivate and getAllItems dereference it, so it has to be
     * set before either is called.
     */
    GridPanel owner;
    JPanel topPanel = new JPanel(new GridBagLayout());
    ButtonGroup modeGroup = new ButtonGroup();
    JRadioButton defaultModeButton = new JRadioButton();
    JRadioButton alternateModeButton = new JRadioButton();
    JScrollPane tableScroll = new JScrollPane();
    JTable table = new JTable();
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    JButton moveUpButton = new JButton();
    JButton moveDownButton = new JButton();
    JButton addButton = new JButton();
    JButton editButton = new JButton();
    JButton deleteButton = new JButton();

    /**
     * Lazily filled class caches: each use tests for null first, so classForName runs at most once
     * per cache.
     */
    static Class rowClass;
    static Class columnPropertyClass;
    static Class valuePropertyClass;
    static Class typePropertyClass;

    /**
     * Labels and keys are looked up by index throughout, so reordering entries would change button
     * texts, action-map keys and property names. Indices 16, 19 and 17 serve both for registration
     * in the static block and for column binding in initColumns, which keeps the two in step.
     */
    private static final String[] strings =
    {
            "Delete the selected condition?",
            "com.jp.comp.grid.GridRow",
            "New...",
            "North",
            "Match all conditions",
            "Move down",
            "South",
            "insert",
            "Move up",
            "Delete",
            "Edit...",
            "edit",
            "Match any condition",
            "Center",
            "Value",
            "Column",
            "column",
            "type",
            "Condition",
            "value",
            "Edit Condition",
            "New Condition"
    };

    /**
     * Runs once at class load, before any instance builds its columns, and registers one
     * presentation property class for each of GridRow's column, value and type properties. The
     * first ternary resolves rowClass, and the next two calls and onActivate reuse the cached
     * value.
     */
    static
    {
        BeanPresentationFactory.getInstance().register(rowClass == null ? (rowClass = classForName(strings[1])) : rowClass, strings[16],
                                      columnPropertyClass == null ? (columnPropertyClass = classForName("com.jp.comp.grid.panel.RowColumnProperty"))
                                                             : columnPropertyClass);
        BeanPresentationFactory.getInstance().register(rowClass == null ? (rowClass = classForName(strings[1])) : rowClass, strings[19],
                                      valuePropertyClass == null ? (valuePropertyClass = classForName("com.jp.comp.grid.panel.RowValueProperty"))
                                                             : valuePropertyClass);
        BeanPresentationFactory.getInstance().register(rowClass == null ? (rowClass = classForName(strings[1])) : rowClass, strings[17],
                                      typePropertyClass == null ? (typePropertyClass = classForName("com.jp.comp.grid.panel.RowTypeProperty"))
                                                             : typePropertyClass);
    }

    /**
     * Exceptions from building the components or columns are printed and swallowed, so
     * construction never throws but can leave a panel only partly laid out.
     */
    public GridEditPanel()
    {
        try
        {
            initComponents();
            initColumns();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lays the panel out with BorderLayout: the radio pair goes "North", the scrolled table
     * "Center" and the button row "South".
     */
    void initComponents() throws Exception
    {
        final boolean testMode = AbstractGridPanel.testMode;
        setLayout(new BorderLayout());
        tableScroll.setViewport(new ViewBackgroundViewport());
        // The viewport gets its own mouse listener because clicks on the empty area below the last
        // row land on the viewport, not on the table.
        tableScroll.getViewport().add(table, null);
        tableScroll.getViewport().addMouseListener(new ClickFocusListener(this));
        // Single selection matters because every row operation reads only getSelectedRow.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With auto-creation off, installing a new model in onActivate keeps the shared
        // TableColumnEx objects instead of rebuilding default columns from the model.
        table.setAutoCreateColumnsFromModel(false);
        table.addMouseListener(new DoubleClickEditListener(this));
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
        // Enter, Insert and Delete are bound with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire
        // while the table or any component inside it has focus. The action-map keys reuse the
        // "edit", "insert" and "Delete" entries of strings.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
             .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), strings[11]);
        table.getActionMap().put(strings[11], new EditRowAction(this));
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
             .put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), strings[7]);
        table.getActionMap().put(strings[7], new AddRowAction(this));
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
             .put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), strings[9]);
        table.getActionMap().put(strings[9], new DeleteAction(this));
        moveUpButton.setMnemonic('U');
        moveUpButton.setText(strings[8]);
        moveUpButton.addActionListener(new MoveUpActionListener(this));
        moveDownButton.setMnemonic('M');
        moveDownButton.setText(strings[5]);
        moveDownButton.addActionListener(new MoveDownActionListener(this));
        addButton.setMnemonic('N');
        addButton.setText(strings[2]);
        addButton.addActionListener(new AddActionListener(this));
        editButton.setMnemonic('E');
        editButton.setText(strings[10]);
        editButton.addActionListener(new EditButtonListener(this));
        deleteButton.setMnemonic('D');
        deleteButton.setText(strings[9]);
        deleteButton.addActionListener(new DeleteButtonListener(this));
        defaultModeButton.setMnemonic('M');
        defaultModeButton.setText(strings[4]);
        defaultModeButton.setSelected(true);
        alternateModeButton.setMnemonic('A');
        alternateModeButton.setText(strings[12]);
        modeGroup.add(defaultModeButton);
        modeGroup.add(alternateModeButton);
        add(topPanel, strings[3]);
        add(tableScroll, strings[13]);
        add(buttonPanel, strings[6]);
        // The button row uses GridBag cells 0 to 5. The empty panel in cell 2 has weightx 1.0 and
        // takes all spare width, pushing the move buttons to the left and add, edit and delete to
        // the right.
        buttonPanel.add(moveUpButton,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        buttonPanel.add(moveDownButton,
                        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        buttonPanel.add(new JPanel(),
                        new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(addButton,
                        new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        buttonPanel.add(editButton,
                        new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        buttonPanel.add(deleteButton,
                        new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // The same stretching filler in cell 2 keeps both mode buttons packed at the left.
        topPanel.add(defaultModeButton,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        topPanel.add(alternateModeButton,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        topPanel.add(new JPanel(),
                     new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        if (testMode)
        {
            BasicAction.flag = !BasicAction.flag;
        }
    }

    /**
     * Binds each shared column to the property name that the static block registered, and sets its
     * header text and preferred width (150, 100 and 200 pixels).
     */
    protected void initColumns()
    {
        final boolean testMode = AbstractGridPanel.testMode;
        nameColumn.setPropertyName(strings[16]);
        nameColumn.setName(strings[15]);
        nameColumn.setPreferredWidth(150);
        valueColumn.setPropertyName(strings[19]);
        valueColumn.setName(strings[14]);
        valueColumn.setPreferredWidth(100);
        typeColumn.setPropertyName(strings[17]);
        typeColumn.setName(strings[18]);
        typeColumn.setPreferredWidth(200);

        TableColumnModel columnModel = table.getColumnModel();

        for (int i = 0; i < columns.length; i++)
        {
            columnModel.addColumn(columns[i]);
            if (testMode)
            {
                break;
            }
        }
    }

    /**
     * Swaps the selected row with its neighbour and moves the selection along with it. For
     * example, with row 2 selected, UP swaps indices 2 and 1 and then selects 1. There is no
     * bounds check here: a selected row and an existing target index are needed, and
     * updateMoveButtons provides both by disabling the buttons at either end.
     */
    protected void moveSelected(int direction)
    {
        int sourceRow = table.getSelectedRow();
        int targetRow = direction == UP ? sourceRow - 1 : sourceRow + 1;

        GridRow row = (GridRow) model.getBeanList().get(sourceRow);

        // The swap goes through the saved row. Two single-row update events follow, because the
        // row count does not change.
        model.getBeanList().set(sourceRow, model.getBeanList().get(targetRow));

        model.getBeanList().set(targetRow, row);

        model.fireTableRowsUpdated(sourceRow, sourceRow);

        model.fireTableRowsUpdated(targetRow, targetRow);

        // Once the selection has moved, the move buttons are recomputed, because the row may now
        // be first or last.
        table.setRowSelectionInterval(targetRow, targetRow);

        table.scrollRectToVisible(table.getCellRect(targetRow, 0, true));

        updateMoveButtons();
    }

    /**
     * Opens RowEditDialog with a null row to create one, and a null result (cancel) changes
     * nothing. A new row is appended, announced as inserted at the last index, selected and
     * scrolled into view. With three rows, for example, it lands at index 3.
     */
    protected void addRow()
    {
        GridRow bean = null;

        bean = RowEditDialog.showDialog(this, null, strings[21], grid, items);

        if (bean != null)
        {
            model.getBeanList().add(bean);

            int size = model.getBeanList().size();

            model.fireTableRowsInserted(size - 1, size - 1);

            table.setRowSelectionInterval(size - 1, size - 1);

            table.scrollRectToVisible(table.getCellRect(size - 1, 0, true));

            updateButtons();
        }
    }

    /**
     * The enabled check makes Enter and double-click follow the same rule as the button, so
     * without a selection nothing happens. The dialog gets the selected list entry itself, and a
     * non-null result only fires an update for that row, without putting the result into the list.
     */
    protected void editRow()
    {
        if (editButton.isEnabled())
        {
            int row = table.getSelectedRow();

            Object result = RowEditDialog.showDialog(this, (GridRow) model.getBeanList().get(row),
                                                       strings[20], grid,
                                                       items);

            if (result != null)
            {
                model.fireTableRowsUpdated(row, row);
            }
        }
    }

    /**
     * The same enabled guard as in editRow means the Delete key does nothing without a selection.
     * The confirmation dialog is owned by the enclosing frame and carries that frame's title.
     */
    protected void deleteRow()
    {
        if (deleteButton.isEnabled())
        {
            if (JOptionPane.showConfirmDialog(
                    JOptionPane.getFrameForComponent(GridEditPanel.this),
                    strings[0],
                    JOptionPane.getFrameForComponent(GridEditPanel.this).getTitle(),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                int row = table.getSelectedRow();

                model.getBeanList().remove(row);

                model.fireTableRowsDeleted(row, row);

                // After removal the selection stays at the same index, or moves one up if the last
                // row went. Deleting index 4 of five rows selects index 3, and deleting the only
                // row gives -1 and leaves nothing selected.
                if (row >= model.getBeanList().size())
                {
                    row--;
                }

                if (row >= 0)
                {
                    table.setRowSelectionInterval(row, row);
                }

                updateButtons();
            }
        }
    }

    /**
     * Edit and delete need a selected row, and the row count test also covers an empty table.
     */
    protected void updateButtons()
    {
        editButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
        deleteButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
        updateMoveButtons();
    }

    /**
     * Up is enabled for a selected index above 0, and down for an index below size minus 1. With
     * three rows, for example, index 0 enables only down and index 2 only up.
     */
    protected void updateMoveButtons()
    {
        moveUpButton.setEnabled(model.getBeanList().size() > 0 && table.getSelectedRow() > 0);
        moveDownButton.setEnabled(
                model.getBeanList().size() > 0 && table.getSelectedRow() < model.getBeanList().size() - 1);
    }

    /**
     * A row's display value is its raw value, unless findRenderer returns a Transformer, which is
     * then applied to that value.
     */
    protected Object getCellValue(GridRow row)
    {
        Transformer renderer = findRenderer(row);

        if (renderer == null)
        {
            return row.getValue();
        }

        return renderer.apply(row.getValue());
    }

    /**
     * First tries a type registered for the row's column. Failing that, it uses the type
     * registered for that column's class in the grid's table model. It then asks for a transformer
     * matching that type, the row's option and the column, and getCellValue handles a null answer.
     */
    protected Transformer findRenderer(GridRow row)
    {
        ColumnType type = grid.getTypeRegistry().typeForColumn(row.getColumn());

        if (type == null)
        {
            type = grid.getTypeRegistry().typeForClass(grid.getTableModel().getColumnClass(row.getColumn()));
        }

        return grid.getTypeRegistry().transformerFor(type, row.getOption(), row.getColumn());
    }

    /**
     * Installs a fresh BeanTableModel over the shared columns, with this panel as the last
     * argument. The model gets a copy of the owner's rows, so edits leave the settings untouched
     * until getAllItems. Finally it selects the first row, if there is one, and recomputes the
     * buttons.
     */
    public void onActivate()
    {
        table.setModel(model = new BeanTableModel(columns,
                                                  rowClass == null ? (rowClass = classForName(strings[1])) : rowClass,
                                                  null, this));

        model.setBeanList(new ArrayList(owner.getSettings().getRows()));

        // Restores the mode from the settings: true selects the match-all button and false the
        // match-any one, and the ButtonGroup clears the other.
        if (owner.getSettings().isDefaultMode())
        {
            defaultModeButton.setSelected(true);

            if (AbstractGridPanel.testMode)
            {
                alternateModeButton.setSelected(true);
            }
        }
        else
        {
            alternateModeButton.setSelected(true);
        }

        if (table.getRowCount() > 0)
        {
            table.setRowSelectionInterval(0, 0);
        }

        updateButtons();
    }

    /**
     * Commits the edited rows and the mode to the owner's settings, storing true as the mode when
     * the match-all button is selected.
     */
    public void getAllItems()
    {
        // This cast needs getBeanList to return a BoundList, and the settings receive the list it
        // contains.
        owner.getSettings().setRows(((BoundList) model.getBeanList()).getContainedList());
        owner.getSettings().setDefaultMode(defaultModeButton.isSelected());
    }

    /**
     * Resets the editor to an empty list with match-all mode and writes nothing to the settings.
     */
    public void getSelectedItems()
    {
        model.setBeanList(new ArrayList());
        defaultModeButton.setSelected(true);

        updateButtons();
    }

    public boolean hasSelection()
    {
        return true;
    }

    /**
     * Focus goes straight to the table so that the Enter, Insert and Delete bindings respond at
     * once.
     */
    public void requestFocus()
    {
        table.requestFocus();
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which is unchecked, so the static block and
     * onActivate need no exception handling. If this fails inside the static block, the class
     * cannot be initialised.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // First decoding step: only a single-character string is changed here
    private static char[] scrambleChars(String s)
    {
        char[] chars = s.toCharArray();

        if (chars.length < 2)
        {
            chars[0] ^= 0x28;
        }

        return chars;
    }

    // Second decoding step: XORs every character with a five-value rotating key
    private static String buildString(char[] chars)
    {
        for (int i = 0; chars.length <= 1 ? i == 0 : i < chars.length; i++)
        {
            chars[i] ^= i % 5 == 0 ? 0x22 : i % 5 == 1 ? 0x8 : i % 5 == 2 ? 0x4e : i % 5 == 3 ? 0x26 : 0x28;
        }

        return new String(chars).intern();
    }
}
