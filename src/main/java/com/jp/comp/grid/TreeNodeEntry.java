package com.jp.comp.grid;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TreeNodeEntry represents an entry for a tree node together with its descriptor.
 */
public class TreeNodeEntry {

    /**
     * Instantiates a new tree node entry.
     * 
     * @param node the tree node
     * @param descriptor the node descriptor
     */
    TreeNodeEntry(DefaultMutableTreeNode node, NodeDescriptor descriptor) {
        this.node = node;
        this.descriptor = descriptor;
    }

    /** The tree node. */
    protected DefaultMutableTreeNode node;

    /**
     * Gets the tree node.
     * 
     * @return the tree node
     */
    public DefaultMutableTreeNode getNode() {
        return node;
    }

    /**
     * Gets the node data.
     * 
     * @return the node data
     */
    protected NodeData getData() {
        return (NodeData) node.getUserObject();
    }

    /** The descriptor. */
    protected NodeDescriptor descriptor;

    /**
     * Gets the descriptor.
     * 
     * @return the descriptor
     */
    public NodeDescriptor getDescriptor() {
        return descriptor;
    }

}
