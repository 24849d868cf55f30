/*
 * Pushes the tree's current selection to the owner and, if the owner refuses it, moves the tree
 * back to the previously selected node.
 */
package dev.gui.dialog.option;

import javax.swing.tree.TreePath;

class SelectionRestorer implements Runnable
{
    final OptionTreePanel panel;
    SelectionRestorer(OptionTreePanel panel)
    {
        this.panel = panel;
    }

    public void run()
    {
        OptionNode oldSelection = panel.owner.getSelectedNode();
        OptionNode newSelection = panel.getSelectedTreeNode();
        // With no tree selection nothing changes; with no previous node, a refused selection stays
        // visible in the tree.
        if (newSelection != null) {
            panel.owner.selectNode(newSelection);
            // restore the previous tree selection if the new one was not accepted
            if (panel.owner.getSelectedNode() != newSelection && oldSelection != null)
                panel.tree.setSelectionPath(new TreePath(oldSelection.getPath()));
        }
    }
}
