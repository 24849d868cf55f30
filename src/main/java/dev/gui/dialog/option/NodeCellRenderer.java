/*
 * Renders option nodes in a list with the node's icon, title and tool tip, indented by the node's
 * depth through the owner's shared indent border.
 */
package dev.gui.dialog.option;

import dev.gui.actions.BasicAction;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class NodeCellRenderer extends DefaultListCellRenderer
{
    final OptionListView owner;

    NodeCellRenderer(OptionListView owner)
    {
        this.owner = owner;
    }
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
     boolean isSelected, boolean cellHasFocus)
    {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        OptionNode node = (OptionNode) value;
        setBorder(owner.indentBorder);
        // Index -1, used when a value is drawn outside the list rows, gets no indent; otherwise
        // depth 3 gives level 2, a 36-pixel left inset.
        owner.indentBorder.setLevel(index != -1 ? owner.getDepth(node)-1 : 0);
        setIcon(node.getIcon());
        setText(node.getTitle());
        setToolTipText(node.getToolTip());
        if (OptionDialogPage.flag != 0)
            BasicAction.flag = !BasicAction.flag;
        return this;
    }
}
