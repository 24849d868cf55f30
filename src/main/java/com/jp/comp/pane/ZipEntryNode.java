package com.jp.comp.pane;

import java.util.zip.ZipEntry;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Custom tree node class;  maintains a reference
 * to a user-friendly label.
 */
class ZipEntryNode extends DefaultMutableTreeNode {
    
    /** User friendly label for node. */
    protected String label;
    
    public ZipEntryNode(ZipEntry ze, String label, boolean allowsChildren) {
        super(ze, allowsChildren);
        this.label = label;
    }
    
    public String toString() {
        return this.label;
    }
}
