/*
 * Draws each node of a zip tree with the standard tree renderer, then replaces its icon and text
 * with those that the owning ZipViewPane gives for that node. Every value passed in must be a
 * DefaultMutableTreeNode, since it is cast without a check.
 */
package com.jp.comp.pane;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Custom renderer that takes each node's icon
 * and text from the ZipViewPane.
 */
class ZipTreeCellRenderer extends DefaultTreeCellRenderer {
    
    /**
     * The pane that supplies the icon and label text for every node.
     */
    private final ZipViewPane viewPane;
    
    ZipTreeCellRenderer(final ZipViewPane zipViewer) {
        this.viewPane = zipViewer;
    }
    
    public Component getTreeCellRendererComponent(JTree tree, Object value, 
        boolean sel, boolean ex, boolean lf, int row, boolean hasFocus) {
        
        // The superclass call is made first so that selection and focus colours are set before the
        // icon and text are replaced.
        super.getTreeCellRendererComponent(tree, value, sel, ex, lf, row, hasFocus);
        
        setIcon(viewPane.iconFor((DefaultMutableTreeNode)value));
        setText(viewPane.textFor((DefaultMutableTreeNode)value));
        
        return this;
    }
}
