package com.jp.comp.pane;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of the entries of ZIP/JAR files, one folder node for each folder of
 * the entry paths. The user selects entries; their names are read back with
 * {@link #getSelectedEntryNames()}.
 */
public class ZipViewPane extends JPanel {
    static final long serialVersionUID = -2061338495837364551L;

    /** Stops some loops of the pane's users after their first step while set. */
    public static boolean flag;

    /** The nodes of the tree, by entry name (folders end with '/'). */
    protected Map fZipFileEntryNodeMap = new HashMap();

    protected DefaultTreeModel fTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode());

    protected JTree fTree = new JTree(fTreeModel);

    /** Orders entries by name. */
    protected Comparator<ZipEntry> entryNameComparator = new Comparator<ZipEntry>() {
        public int compare(ZipEntry first, ZipEntry second) {
            return first.getName().compareTo(second.getName());
        }
    };

    /** All entries listed, in order; the filter chooses among them. */
    protected List fEntries = new ArrayList();

    /** Set when the entries are listed by their full names, without folder nodes. */
    protected boolean fFlat;

    public ZipViewPane() {
        super(new BorderLayout());
        fTree.setRootVisible(false);
        fTree.setShowsRootHandles(true);
        fTree.setCellRenderer(new ZipTreeCellRenderer(this));
        add(new JScrollPane(fTree), BorderLayout.CENTER);
    }

    public JTree getTree() {
        return fTree;
    }

    /**
     * Lists the entries of the files; null lists none. With flat, the entries are listed by their full names,
     * otherwise in a tree of their folders.
     */
    public void setZipFiles(ZipFile[] zipFiles, boolean flat) {
        fZipFileEntryNodeMap.clear();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) fTreeModel.getRoot();
        root.removeAllChildren();
        List entries = new ArrayList();
        if (zipFiles != null) {
            for (int i = 0; i < zipFiles.length; i++) {
                entries.addAll(Collections.list(zipFiles[i].entries()));
            }
        }
        Collections.sort(entries, entryNameComparator);
        listEntries(entries, root, fZipFileEntryNodeMap, flat);
        fTreeModel.nodeStructureChanged(root);
    }

    /** Selects the entries of the given names (or ZipEntry objects) of the file shown. */
    public void selectEntries(ZipFile zipFile, List entries) {
        selectNodes(fZipFileEntryNodeMap, entries);
    }

    /** Returns the names of the selected entries; folders are left out. */
    public List getSelectedEntryNames() {
        List names = new ArrayList();
        TreePath[] paths = fTree.getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            Object node = paths[i].getLastPathComponent();
            if (node instanceof ZipEntryNode && !((ZipEntryNode) node).getAllowsChildren()) {
                names.add(((ZipEntry) ((ZipEntryNode) node).getUserObject()).getName());
            }
        }
        return names;
    }

    /**
     * Adds the nodes of the entries below the root and records them in the map; the entries become those the
     * filter chooses among.
     */
    protected void listEntries(List entries, DefaultMutableTreeNode root, Map nodes, boolean flat) {
        fEntries = new ArrayList(entries);
        fFlat = flat;
        addNodes(entries, root, nodes, flat);
    }

    private void addNodes(List entries, DefaultMutableTreeNode root, Map nodes, boolean flat) {
        for (int i = 0; i < entries.size(); i++) {
            ZipEntry entry = (ZipEntry) entries.get(i);
            String name = entry.getName();
            if (entry.isDirectory() || !isClassEntry(entry) || nodes.containsKey(name)) {
                continue;
            }
            DefaultMutableTreeNode parent = root;
            int start = 0;
            if (!flat) {
                int slash;
                while ((slash = name.indexOf('/', start)) != -1) {
                    String folder = name.substring(0, slash + 1);
                    DefaultMutableTreeNode folderNode = (DefaultMutableTreeNode) nodes.get(folder);
                    if (folderNode == null) {
                        folderNode = new ZipEntryNode(new ZipEntry(folder), name.substring(start, slash), true);
                        parent.add(folderNode);
                        nodes.put(folder, folderNode);
                    }
                    parent = folderNode;
                    start = slash + 1;
                }
            }
            ZipEntryNode node = new ZipEntryNode(entry, name.substring(start), false);
            parent.add(node);
            nodes.put(name, node);
        }
    }

    /** Selects the nodes of the given entry names (or ZipEntry objects) and shows the first. */
    protected void selectNodes(Map nodes, List entries) {
        fTree.clearSelection();
        TreePath first = null;
        for (int i = 0; entries != null && i < entries.size(); i++) {
            Object entry = entries.get(i);
            String name = (entry instanceof ZipEntry) ? ((ZipEntry) entry).getName() : String.valueOf(entry);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.get(name);
            if (node != null) {
                TreePath path = new TreePath(node.getPath());
                fTree.addSelectionPath(path);
                if (first == null) {
                    first = path;
                }
            }
        }
        if (first != null) {
            fTree.scrollPathToVisible(first);
        }
    }

    /**
     * Lists only the entries whose names contain the filter, ignoring case, with their folders open, and selects
     * the first; an empty filter lists all entries.
     */
    protected void filterEntries(Map nodes, String filter) {
        String text = (filter != null) ? filter.toLowerCase() : "";
        List shown = new ArrayList();
        for (int i = 0; i < fEntries.size(); i++) {
            ZipEntry entry = (ZipEntry) fEntries.get(i);
            if (entry.getName().toLowerCase().indexOf(text) != -1) {
                shown.add(entry);
            }
        }
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) fTreeModel.getRoot();
        root.removeAllChildren();
        nodes.clear();
        addNodes(shown, root, nodes, fFlat);
        fTreeModel.nodeStructureChanged(root);
        if (text.length() > 0) {
            for (int row = 0; row < fTree.getRowCount(); row++) {
                fTree.expandRow(row);
            }
            List names = new ArrayList();
            for (int i = 0; i < shown.size() && names.isEmpty(); i++) {
                if (nodes.containsKey(((ZipEntry) shown.get(i)).getName())) {
                    names.add(((ZipEntry) shown.get(i)).getName());
                }
            }
            selectNodes(nodes, names);
        }
    }

    /** Returns the name of the selected entry, such as "x/Y.class", or null when no file entry is selected. */
    protected String getSelectedEntryName() {
        TreePath path = fTree.getSelectionPath();
        Object node = (path != null) ? path.getLastPathComponent() : null;
        if (node instanceof ZipEntryNode && !((ZipEntryNode) node).getAllowsChildren()) {
            return ((ZipEntry) ((ZipEntryNode) node).getUserObject()).getName();
        }
        return null;
    }

    /** Tells whether an entry is listed: every file entry is. */
    protected boolean isClassEntry(ZipEntry entry) {
        return true;
    }

    /** Returns the text of a node: its name within its folder. */
    protected String getDisplayName(DefaultMutableTreeNode node) {
        return node.toString();
    }

    /** Returns the icon of a node: an open or closed folder, or a file. */
    public Icon iconFor(DefaultMutableTreeNode node) {
        if (node.getAllowsChildren()) {
            return UIManager.getIcon(fTree.isExpanded(new TreePath(node.getPath())) ? "Tree.openIcon" : "Tree.closedIcon");
        }
        return UIManager.getIcon("Tree.leafIcon");
    }

    public String textFor(DefaultMutableTreeNode node) {
        return getDisplayName(node);
    }
}
