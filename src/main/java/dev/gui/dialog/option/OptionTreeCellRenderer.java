package dev.gui.dialog.option;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of the page tree: the title, the tool tip and a
 * LevelIcon with the progress and the icon of the node.
 */
class OptionTreeCellRenderer extends DefaultTreeCellRenderer
{
    static final long serialVersionUID = 3089734627516950171L;

    LevelIcon levelIcon = new LevelIcon();

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
     boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof OptionNode) {
            OptionNode node = (OptionNode) value;
            levelIcon.setNode(node);
            setIcon(levelIcon.getIconWidth() > 0 ? levelIcon : null);
            setText(node.getTitle());
            setToolTipText(node.getToolTip());
        }
        return this;
    }
}
