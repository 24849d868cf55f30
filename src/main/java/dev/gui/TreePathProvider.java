/*
 * Returns a raw list of paths for a given tree.
 */
package dev.gui;

import java.util.List;

import javax.swing.JTree;

public interface TreePathProvider {
	public List getPaths(JTree tree);
}
