package com.jp.comp.pane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class viewer and filter pane for ZIP/JAR files
 * and loadZipFiles(ZipFile[]) API for dynamic zip loading
 *
 */
public class ClassViewPane extends ZipViewPane {
	static final long serialVersionUID = -5728673114951996009L;
	private static final String classSuffix = ".class";

	/**
	 * Load zip files dynamically and update the class tree
	 * @param zipFiles Array of ZipFile objects to load
	 */
	public void loadZipFiles(ZipFile[] zipFiles) {
		fZipFileEntryNodeMap.clear();
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)fTreeModel.getRoot();
		rootNode.removeAllChildren();

		// Collect all zip entries into a combined list for processing
		List<ZipEntry> allEntries = new ArrayList<>();
		if (zipFiles != null) {
			for (ZipFile zipFile : zipFiles) {
				allEntries.addAll(Collections.list(zipFile.entries()));
			}
		}

		// Sort entries with the pane's comparator
		allEntries.sort(entryNameComparator);

		// Build tree structure from the sorted entries
		listEntries(allEntries, rootNode, fZipFileEntryNodeMap, false);

		fTreeModel.nodeStructureChanged(rootNode);
		if (rootNode.getChildCount() > 0) {
			fTree.setSelectionRow(0);
		}
	}

	/**
	 * Set zip entries to display in the tree
	 */
	public void setEntries(List zipEntries) {
		setEntries((ZipFile)null, zipEntries);
	}

	public void setEntries(ZipFile zipFile, List zipEntries) {
		selectNodes(fZipFileEntryNodeMap, zipEntries);
	}

	/**
	 * Filter the dump of ZipFile.
	 */
	public void setFilter(String pFilterString) {
		setFilter((ZipFile)null, pFilterString);
	}

	public void setFilter(ZipFile zipFile, String pFilterString) {
		filterEntries(fZipFileEntryNodeMap, pFilterString);
	}

	protected boolean isClassEntry(ZipEntry pZipEntry) {
		return pZipEntry.getName().endsWith(classSuffix);
	}

	/**
	 * Apply a filter string to display only matching entries
	 * Delegates to setFilter(String)
	 */
	public void applyFilter(String filterText) {
		setFilter(filterText);
	}

	/**
	 * Delegates to the base pane's getSelectedEntryName()
	 */
	public String getSelectedPath() {
		return getSelectedEntryName();
	}

	protected String getDisplayName(DefaultMutableTreeNode pNode) {
		String displayName = pNode.toString();
		if (pNode.isLeaf() && !pNode.getAllowsChildren()) {	// leaf and not directory ?
			int classIndex = displayName.lastIndexOf(classSuffix);
			if (classIndex != -1) {
				displayName = displayName.substring(0, classIndex);
			}
		}
		return displayName;
	}
}
