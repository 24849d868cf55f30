/*
 * Path provider that returns a new list holding one path, made of only the tree model's root.
 */
package dev.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class RootPathProvider implements TreePathProvider {
	public List getPaths(JTree tree) {
		List list = new ArrayList();
		Object root = tree.getModel().getRoot();
		list.add(new TreePath(root));
		return list;
	}
}
