package dev.gui.dialog.option;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The list of the nodes found by the search of an OptionDialog, indented by
 * their depth in the page tree. Selecting a node selects it in the dialog.
 */
class OptionListView extends JList implements ListSelectionListener
{
    static final long serialVersionUID = 7797806296370914017L;

    final OptionDialog owner;

    IndentBorder indentBorder = new IndentBorder();

    DefaultListModel fModel = new DefaultListModel();

    OptionListView(OptionDialog owner)
    {
        this.owner = owner;
        setModel(fModel);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new NodeCellRenderer(this));
        addListSelectionListener(this);
    }

    /** Returns the depth of the node in the page tree; the root has depth 0. */
    int getDepth(OptionNode node)
    {
        return node.getLevel();
    }

    void setNodes(List nodes)
    {
        fModel.clear();
        for (int i = 0; i < nodes.size(); i++)
            fModel.addElement(nodes.get(i));
        int index = fModel.indexOf(owner.getSelectedNode());
        if (index != -1)
            setSelectedIndex(index);
    }

    public void valueChanged(ListSelectionEvent e)
    {
        OptionNode node = (OptionNode) getSelectedValue();
        if (!e.getValueIsAdjusting() && node != null && node != owner.getSelectedNode()) {
            owner.selectNode(node);
            // go back to the selected node if the dialog did not accept the new one
            if (owner.getSelectedNode() != node) {
                int index = fModel.indexOf(owner.getSelectedNode());
                if (index != -1)
                    setSelectedIndex(index);
                else
                    clearSelection();
            }
        }
    }
}
