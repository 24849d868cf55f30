/*
 * Base panel for the pages of an option dialog: close, apply, validity and selection hooks with
 * permissive or empty defaults, lookup of the enclosing dialog, focusing of a field named in a URL
 * query, and collection of the visible texts on the page. getTexts walks the component tree
 * depth-first from the page itself; addContainerText passes each component to a type-specific
 * collector and then descends into its children. Collectors append non-blank strings to one shared
 * list in visiting order. The public static flag changes how far these walks go and is also read
 * by LevelIcon and NodeCellRenderer.
 */
package dev.gui.dialog.option;

import dev.UrlUtils;
import dev.gui.HighlightOverlay;
import dev.gui.TreeNodeIterator;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A panel that is displayed in an option dialog.<br>
 * <br>
 * An OptionDialogPage has no layout or any other special set up.
 * @see OptionDialog
 */
public class OptionDialogPage extends JPanel
{
    static final long serialVersionUID = 5957109866991877619L;

    private static final String focusKey = "focus";

    // when non-zero, the text collecting loops stop after their first element
    public static int flag;

    /**
     * Tells if this page can be closed.<br>
     * The default implementation always returns <code>true</code>.
     * @return true if the page can be closed, false if not.
     */
    public boolean canClose()
    {
        return true;
    }

    /**
     * The default implementation does nothing.
     * @see #canClose()
     */
    public void onClose()
    {
    }

    /**
     * Returns true, so applying is never blocked unless a subclass overrides this.
     */
    public boolean canApply()
    {
        return true;
    }

    public void onApply()
    {
    }

    /**
     * Returns the validity of this page.<br>
     * The default implementation always returns true.
     * @return the validity
     */
    public boolean isPageValid() {
        return true;
    }

    /**
     * The selection hooks do nothing by default, and the untyped builder argument is not used
     * here.
     */
    public void select(Object builder)
    {
    }

    public void deselect(Object builder)
    {
    }

    /**
     * Returns the {@link OptionDialog} that encloses this {@link OptionDialogPage}
     * @return the dialog in which this page is displayed, or null if its parent is not
     * an OptionDialog.
     */
    public  OptionDialog getDialog()
    {
        // Looks up the top-level window, so a page nested inside other panels still finds its
        // dialog; returns null while the page has no window ancestor.
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w instanceof OptionDialog)
            return (OptionDialog) w;
        else
            return null;
    }

    protected boolean matchesNode(OptionNode node, URL url)
    {
        // Because && short-circuits, the query is parsed and a field focused only when the key
        // matches; focusField always returns true, so the result depends on the key alone.
        return
         node.getKey().equals(OptionNode.keyOf(url)) &&
          focusField(UrlUtils.parseQuery(url));
    }

    protected Component findComponent(String name, Container container)
    {
        // Depth-first search that checks the container's own name before its children and stops at
        // the first hit, returning null when nothing matches; with duplicate names, child order
        // decides which is found.
        Component comp = null;
        if (name.equals(container.getName()))
            comp = container;
        for (int i = 0; comp == null && i < container.getComponentCount(); i++) {
            Component child = container.getComponent(i);
            // Every Swing JComponent is a Container, so only plain AWT leaf components are passed
            // over here.
            if (child instanceof Container)
                comp = findComponent(name, (Container) child);
            if (flag != 0)
                break;
        }
        return comp;
    }

    // focuses and highlights the component named by the query's focus entry
    protected boolean focusField(HashMap query)
    {
        String fieldName = (String) query.get(focusKey);
        if(fieldName != null){
            // The search starts at the page, so the named field must lie inside this page.
            Component field = findComponent(fieldName, this);
            if (field != null) {
                field.requestFocus();
                // The named component is required to be a JComponent for the overlay.
                new HighlightOverlay((JComponent) field).refresh();
            }
        }
        // Returns true even when no field is named or found, so a missing field never makes a node
        // fail to match.
        return true;
    }

    public String[] getTexts()
    {
        // Order follows the depth-first walk, and a component's own text comes before its
        // children's.
        List list = new ArrayList();
        addContainerText(list, this);
        return (String[]) list.toArray(new String[list.size()]);
    }

    protected void addLabelText(List list, JLabel label)
    {
        String t = label.getText();
        // Unlike the other collectors this has no visibility check; through addContainerText only
        // visible labels arrive here.
        if (! StringUtil.isBlank(t))
            list.add(t);
    }

    protected void addTextComponentText(List list, JTextComponent textComponent)
    {
        if (textComponent.isVisible()) {
            String t = textComponent.getText();
            if (! StringUtil.isBlank(t))
                list.add(t);
        }
    }

    protected void addButtonText(List list, AbstractButton button)
    {
        if (button.isVisible()) {
            String t = button.getText();
            if (! StringUtil.isBlank(t))
                list.add(t);
        }
    }

    protected void addListItems(List list, JList jlist)
    {
        if (jlist.isVisible()) {
            ListModel model = jlist.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                // Items become text through toString; null items are skipped and blank results are
                // dropped.
                Object o = model.getElementAt(i);
                if (o != null) {
                    String t = o.toString();
                    if (! StringUtil.isBlank(t))
                        list.add(t);
                }
                if (flag != 0)
                    break;
            }
        }
    }

    protected void addComboItems(List list, JComboBox combo)
    {
        if (combo.isVisible()) {
            // The combo box model is a ListModel, so it is read the same way as a JList.
            ListModel model = combo.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                Object o = model.getElementAt(i);
                if (o != null) {
                    String t = o.toString();
                    if (! StringUtil.isBlank(t))
                        list.add(t);
                }
                if (flag != 0)
                    break;
            }
        }
    }
    protected void addTableText(List list, JTable table)
    {
        if (table.isVisible()) {
            TableModel model = table.getModel();
            // Columns are walked in view order through the column model, so reordered columns keep
            // their on-screen order and columns removed from the column model are skipped;
            // modelIndex maps each back to the data.
            for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                int modelIndex = table.getColumnModel().getColumn(i).getModelIndex();
                for (int j = 0; j < model.getRowCount(); j++) {
                    Object o = model.getValueAt(j, modelIndex);
                    if (o != null) {
                        String t = o.toString();
                        if (! StringUtil.isBlank(t))
                            list.add(t);
                    }
                    if (flag != 0)
                        break;
                }
                // Each header follows its column's cells: two columns of three rows give column
                // 0's three cells, header 0, column 1's three cells, then header 1.
                String t = model.getColumnName(modelIndex);
                if (! StringUtil.isBlank(t))
                    list.add(t);
                if (flag != 0)
                    return;
            }
        }
    }

    protected void addTreeText(List list, JTree tree)
    {
        if (tree.isVisible()) {
            TreeNodeIterator iterator = new TreeNodeIterator(tree.getModel());
            iterator.reset();
            while(iterator.hasNext()) {
                Object o = iterator.next();
                // Only the user objects of DefaultMutableTreeNode nodes are read; other node types
                // add nothing.
                if (o instanceof DefaultMutableTreeNode) {
                    o = ((DefaultMutableTreeNode) o).getUserObject();
                    if (o != null) {
                        String t = o.toString();
                        if (! StringUtil.isBlank(t))
                            list.add(t);
                    }
                }
                if (flag != 0)
                    break;
            }
        }
    }

    protected void addTextSourceText(List list, TextSource textSource)
    {
        // The source supplies its own strings, and blanks are dropped as in every other collector.
        String[] texts = textSource.getTexts();
        for (int i=0; i< texts.length; i++) {
            if(! StringUtil.isBlank(texts[i]))
                list.add(texts[i]);
            if (flag != 0)
                break;
        }
    }

    protected void addContainerText(List list, Container container)
    {
        // An invisible container is skipped along with its whole subtree.
        if (container.isVisible()) {
            // with flag == 0 only the first matching component type is handled
            types: {
                if (container instanceof JTextComponent) {
                    addTextComponentText(list, (JTextComponent) container);
                    if (flag == 0)
                        break types;
                }
                if (container instanceof JLabel) {
                    addLabelText(list, (JLabel) container);
                    if (flag == 0)
                        break types;
                }
                if (container instanceof AbstractButton) {
                    addButtonText(list, (AbstractButton) container);
                    if (flag == 0)
                        break types;
                }
                if (container instanceof JList) {
                    addListItems(list, (JList) container);
                    if (flag == 0)
                        break types;
                }
                if (container instanceof JComboBox) {
                    addComboItems(list, (JComboBox) container);
                    if (flag == 0)
                        break types;
                }
                if (container instanceof JTable) {
                    addTableText(list, (JTable) container);
                    if (flag == 0)
                        break types;
                }
                if (container instanceof JTree) {
                    addTreeText(list, (JTree) container);
                    if (flag == 0)
                        break types;
                }
                // A component implementing TextSource that also extends one of the Swing types
                // above is collected by that type, and its own texts are not asked for, while flag
                // is 0.
                if (container instanceof TextSource)
                    addTextSourceText(list, (TextSource) container);
            }
            // Children are walked even after the component's own text was taken, so texts of
            // nested components are added after their parent's.
            for (int i = 0; i < container.getComponentCount(); i++) {
                Component component = container.getComponent(i);
                if (component instanceof Container)
                    addContainerText(list, (Container) component);
                if (flag != 0)
                    break;
            }
        }
    }
}
