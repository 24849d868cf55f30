package dev.gui.dialog.option;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The page tree of an OptionDialog. Selecting a node selects it in the
 * dialog; if the dialog does not accept it, the previous node is selected
 * again.
 */
class OptionTreePanel extends JPanel implements TreeSelectionListener
{
    static final long serialVersionUID = -1712633839766420164L;

    final OptionDialog owner;

    JTree tree;

    JScrollPane scrTree = new JScrollPane();

    OptionTreePanel(OptionDialog owner, TreeModel model)
    {
        this.owner = owner;
        tree = new JTree(model);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new OptionTreeCellRenderer());
        ToolTipManager.sharedInstance().registerComponent(tree);
        tree.addTreeSelectionListener(this);
        setLayout(new BorderLayout());
        scrTree.getViewport().add(tree);
        add(scrTree, BorderLayout.CENTER);
    }

    OptionNode getSelectedTreeNode()
    {
        TreePath path = tree.getSelectionPath();
        return (path != null) ? (OptionNode) path.getLastPathComponent() : null;
    }

    /** Selects the node in the tree and makes it visible. */
    void setSelectedTreeNode(OptionNode node)
    {
        if (node != getSelectedTreeNode()) {
            TreePath path = new TreePath(node.getPath());
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
        }
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        // after the tree has finished its own handling of the event
        SwingUtilities.invokeLater(new SelectionRestorer(this));
    }
}
