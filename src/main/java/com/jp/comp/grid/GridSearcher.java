/*
 * Runs a type-ahead search over a JGrid: it finds the first row whose cell text matches the typed
 * text, then selects that cell and scrolls to it. '*' matches any run of characters, '?' matches
 * one character, and case is ignored. The constructor or findSearchColumn sets inGroup and group,
 * which decide whether leaf rows are searched in one column or group rows of a single grouping are
 * searched by their own value. runSearch filters rows by that mode, and getCellText reads the text
 * for each candidate row.
 */
package com.jp.comp.grid;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import dev.gui.ModalDialog;
import dev.gui.table.TypeAheadSearch;

public class GridSearcher extends TypeAheadSearch {
	/**
	 * single wildcard char
	 */
	public static final char SINGLE_WILDCARD = '?';
	/**
	 * multi-char wildcard char
	 */
	public static final char MULTI_WILDCARD = '*';
	protected static final char ANY_CHAR = '.';
	/**
	 * when this condition is true, this searcher is searching
	 * column within group
	 */
	protected boolean inGroup = false;
	protected NodeDescriptor group;
	/**
	 * regex inserted for every MULTI_WILDCARD char of the search text
	 */
	protected final static String wildcardPattern = ".*";

	
	public GridSearcher(JComponent component) {
		super(component);
	}

	/**
	 * constructor used when one wants to allow the user to search
	 * within a tree node. 
	 * @param component the grid to search
	 * @param presetTreeColumn preset search column; when it is one of the
	 * grid's group columns, the search runs within that group
	 */
	public GridSearcher(JComponent component, int presetTreeColumn) {
		super(component, presetTreeColumn);
		if(presetColumn!=-1){
			// Looks the preset column up among the grid's groups; a match makes every later search
			// run over that group's rows only.
			int i = ((JGrid)this.component).fGroups.indexOf(new Integer(presetColumn));
			if(i!=-1){
				inGroup = true;
				group = (NodeDescriptor)((JGrid)this.component).fGroups.get(i);
			}
		}
	}

	protected int findSearchColumn() {
		JGrid grid = (JGrid)component;
		int column = presetColumn;
		// Only when no column is preset and a node is selected: a selected leaf leads to a column
		// search, and a selected group node leads to a search within its group.
		if(column==-1 && grid.getSelectedNode()!=null){
			if(grid.getSelectedNode().isLeaf()){
				inGroup = false;
				group = null;
				if (grid.getSelectedColumn() != -1) {
					// Converts the selected view column to its model index, because runSearch
					// reads cell values from the model.
					column = grid.getColumnModel().getColumn(grid.getSelectedColumn()).getModelIndex();
					if(JGrid.controlFlag==0)
						return column;
				}
				if(grid.getColumnModel().getColumnCount()<=0)
					return column;
				// With no usable selected column, the first column in the column model is searched
				// instead.
				column = ((TableColumn)grid.getColumnModel().getColumns().nextElement()).getModelIndex();
				if(JGrid.controlFlag==0)
					return column;
			}
			inGroup= true;
			group = grid.getSelectedNodeData().getDescriptor();
			column = group.getColumn();
		}
		return column;
	}
	
	public void runSearch(ModalDialog inputDialog) {
		if (searchColumn == -1) return;
		JGrid grid = (JGrid)component;
		TableModel dataModel = grid.getModel();
		int rowCount = dataModel.getRowCount();
		try {
			for (int row = 0; row < rowCount; row++) {
				DefaultMutableTreeNode node = grid.getNode(row);
				if(node==null)
					continue;
				// A row is a candidate either as a leaf in column mode, or in group mode as a
				// group node whose column and descriptor name equal the searched group's.
				if(!(inGroup==false && node.isLeaf()
						|| inGroup==true && !node.isLeaf()
						&& ((NodeData)node.getUserObject()).getColumn()==group.getColumn()
						&& ((NodeData)node.getUserObject()).getDescriptor().getName().equals(group.getName()))
						)
					continue;
				else{				
					String cellText = getCellText(dataModel, node, row, searchColumn);
					if (cellText == null) continue;
					// Builds the regex one character at a time, quoting literals; for example
					// "a*b?" becomes \Qa\E.*\Qb\E. and is then anchored to ^ because it does not
					// start with '*'.
					char[] searchChars = inputDialog.getSearchText().toLowerCase().toCharArray();
					String regex = "";
					for (int i = 0; i < searchChars.length; i++) {
						char c = searchChars[i];
						if (c == MULTI_WILDCARD) {
							regex += wildcardPattern;
						} else if (c == SINGLE_WILDCARD) {
							regex += ANY_CHAR;
						} else {
							regex += Pattern.quote(String.valueOf(c));
						}
						if(JGrid.controlFlag!=0)break;
					}
					// Without a leading '*' the text must match from the start of the cell; find()
					// without a trailing anchor makes this a prefix match.
					if (!regex.startsWith(wildcardPattern)) regex = "^" + regex;
					Pattern p = Pattern.compile(regex, 0);
					Matcher m = p.matcher(cellText.toLowerCase());
					if (m.find()) {
						// Group rows are painted only across the first view column, so group
						// matches select column 0; leaf matches select the searched column's view
						// position.
						int selectionColumn = inGroup?0:grid.convertColumnIndexToView(searchColumn);
						grid.setColumnSelectionInterval(selectionColumn, selectionColumn);
						grid.getSelectionModel().setSelectionInterval(row, row);
						grid.scrollRectToVisible(grid.getNodeCellRect(row, selectionColumn, true));
						return;
					}
				}
				if(JGrid.controlFlag!=0){
					break;
				}
			}
		} catch (Exception e) {
			// Any exception ends the search with the selection left unchanged.
			e.printStackTrace();
		}
	}

	protected String getCellText(TableModel dataModel, DefaultMutableTreeNode node, int row, int col) {
		Object value = null;
		if (inGroup){
			value = ((NodeData)node.getUserObject()).getValue();
		}else{
			value = dataModel.getValueAt(row, col);
		}
		// A null value gives null, and runSearch then skips the row.
		return value != null ? value.toString() : null;
	}
}
