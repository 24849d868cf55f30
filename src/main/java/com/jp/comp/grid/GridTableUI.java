/*
 * Paints a JGrid whose rows are tree nodes, either group nodes or leaf rows, and which may carry a
 * preview strip below a leaf's first line. paint turns the clip into a visible row and column
 * range, then calls paintGridLines and paintCellBorders in that order, so cells are drawn after
 * the lines. paintCellBorders paints group rows only in their first cell, paints preview rows in
 * two parts, and hands the column being dragged to paintDraggedColumn. gridState and hasGroups are
 * refreshed at the start of each paint and read by the helpers, so the helpers depend on paint
 * having run first. installUI sets the grid field.
 */
package com.jp.comp.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class GridTableUI extends BasicTableUI {
	protected JGrid grid;
	/**
	 * Insets of top 3, left 3, bottom 1 and right 3, set on preview renderer components.
	 */
	protected static final Border CELL_BORDER = new EmptyBorder(3, 3, 1, 3);
	/**
	 * Row preview taken from the grid at every paint; null means no row has a preview.
	 */
	protected RowPreview gridState;
	protected boolean hasGroups;
	
	public void installUI(JComponent c){
		super.installUI(c);
		grid = (JGrid)table;
	}
	
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		grid = null;
	}
		
	public void paint(Graphics g, JComponent c) {
		if (table.getRowCount() <= 0 || table.getColumnCount() <= 0) {
			return;
		}
		gridState = grid.getRowPreview();
		// hasGroups is true whenever a row preview exists, whatever the grid's grouping.
		hasGroups = gridState!=null;
		Rectangle clip = g.getClipBounds();
		// With a preview the clip is widened to start at x = 0, so column 0, which hosts the
		// preview, is always in range; for example, a clip at x=50 with width 100 becomes x=0 with
		// width 150.
		if(hasGroups){
			int x = clip.x;
			clip.setLocation(0, clip.y);
			clip.setSize(new Dimension( clip.width+x, clip.height ));
		}
		Point upperLeft = clip.getLocation();
		Point lowerRight = new Point(clip.x + clip.width - 1, clip.y + clip.height - 1);

		int rMin = table.rowAtPoint(upperLeft);
		int rMax = table.rowAtPoint(lowerRight);
		// this should never happen
		if (rMin == -1) {
			rMin = 0;
		}
		// rMax may be -1 in some cases
		if (rMax == -1) {
			rMax = table.getRowCount() - 1;
		}

		boolean ltr = table.getComponentOrientation().isLeftToRight();

		// In right-to-left layout the lower-right corner holds the lowest column index, so the
		// corners are swapped.
		int cMin = table.columnAtPoint(ltr ? upperLeft : lowerRight);
		int cMax = table.columnAtPoint(ltr ? lowerRight : upperLeft);
		// rows may reach different columns, so take the largest column over the visible rows
		for (int row = rMax; row >= rMin; row--) {
			int rowCMax = table.columnAtPoint(ltr ? lowerRight : upperLeft);
			if (rowCMax > cMax) {
				cMax = rowCMax;
			}
			if (ltr) {
				lowerRight.move(lowerRight.x, lowerRight.y - table.getRowHeight(row));
				if (JGrid.controlFlag != 0) {
					upperLeft.y += table.getRowHeight(row);
				}
			} else {
				upperLeft.y += table.getRowHeight(row);
			}
			if (JGrid.controlFlag != 0) {
				break;
			}
		}
		// This should never happen on a model with at least one column
		if (cMin == -1) {
			cMin = 0;
		}
		// If the table does not have enough columns to fill the view we'll get
		// -1.
		// Replace this with the index of the last column.
		if (cMax == -1) {
			cMax = table.getColumnCount() - 1;
		}

		// Lines first, then cells; cells use rectangles without intercell spacing, so the lines
		// between them stay visible.
		paintGridLines(g, rMin, rMax, cMin, cMax);
		paintCellBorders(g, rMin, rMax, cMin, cMax);
	}

	protected void paintGridLines(Graphics g, int rMin, int rMax, int cMin, int cMax) {
		g.setColor(table.getGridColor());
		NodeData vts = grid.getRowNodeData(rMin);
		NodeData vbs = grid.getRowNodeData(rMax);
		// For a group row past the first column the node's own cell rectangle is used; the union
		// of the two corner cells bounds all lines drawn below.
		Rectangle minCell = vts != null && vts.isGroup() && cMin>0?
				grid.getNodeCellRect(rMin, cMin, true) : grid.getCellRect(rMin, cMin, true);
				Rectangle maxCell = vbs != null && vbs.isGroup() && cMax>0?
						grid.getNodeCellRect(rMax, cMax, true) : grid.getCellRect(rMax, cMax, true);
						Rectangle drawRect = minCell.union(maxCell);

						int tableWidth = drawRect.x + drawRect.width;
						// tableHeight starts at the top of the area and grows by each row's
						// height, giving that row's bottom edge.
						int tableHeight =  drawRect.y;
						// Draw the grid lines
						if (table.getShowHorizontalLines()||grid.isIndentPainted()) {
							for (int row= rMin; row <= rMax; row++) {
								int cellHeight = table.getRowHeight(row);
								// Painting ends once the row index passes the end of the row
								// model's list.
								if(grid.getRowModel().getRows().size()<=row) return;
								// A row entry is either the tree node itself or a TreeNodeEntry
								// holding a node and its NodeData, so both are read through
								// whichever form is present.
								DefaultMutableTreeNode node = grid.getRowModel().getRows().get(row) instanceof TreeNode?
										(DefaultMutableTreeNode)grid.getRowModel().getRows().get(row) : ((TreeNodeEntry)grid.getRowModel().getRows().get(row)).getNode();
										NodeData nodeData = grid.getRowModel().getRows().get(row) instanceof TreeNode?(NodeData)node.getUserObject() : ((TreeNodeEntry)grid.getRowModel().getRows().get(row)).getData();
										// The indent grows with tree depth; at level 2 with an
										// indent width of 16, the indent strip covers x 0 to 32
										// and the horizontal line starts at 32.
										int leftBorder = nodeData.getLevel()*grid.getIndentWidth();
										tableHeight += cellHeight;
										if(grid.isIndentPainted())
										{
											g.setColor(grid.getIndentColor());
											g.fillRect(0, tableHeight - cellHeight, nodeData.getLevel()*grid.getIndentWidth(), cellHeight);
											g.setColor(table.getGridColor());
										}
										if (table.getShowHorizontalLines()) {
											g.drawLine(leftBorder, tableHeight - 1, tableWidth - 1, tableHeight - 1);
										}
										if (JGrid.controlFlag != 0) {
											break;
										}
							}
						}

						if (table.getShowVerticalLines()) {
							TableColumnModel cm = table.getColumnModel();
							tableHeight = drawRect.y + drawRect.height;
							// rowY tracks each row's top edge and advances by the full row height,
							// preview included.
							int rowY = drawRect.y;
							// Left to right
							for (int row = rMin; row <= rMax; row++) {
								int cellHeight = table.getRowHeight(row);
								DefaultMutableTreeNode node = grid.getNode(row);
								NodeData nodeData = node==null?null : (NodeData)node.getUserObject();

								if (table.getComponentOrientation().isLeftToRight()) {
									int x = drawRect.x;
									for (int column = cMin; column <= cMax; column++) {
										x += cm.getColumn(column).getWidth();
										// For column 0 the boundary is measured from x = 0, not
										// from the left of the area.
										if(column==0){
											x-=drawRect.x;
										}

										/* leaf rows with a preview get their vertical lines only along the first line height */
										int thisCellHeight =  hasGroups && gridState.hasPreview(row, grid) && (node==null || node.isLeaf()) ? table.getRowHeight() : cellHeight;
											if(column==0 && nodeData!=null){
												// A vertical line marks the right edge of the
												// indent; it moves one pixel left for nested levels,
												// and a level 0 row, with bx of 0, gets none.
												int bx = nodeData.getLevel()*grid.getIndentWidth(); 
												if(nodeData.getLevel()>0){
													bx--;
												}
												if(bx!=0)
												g.drawLine(bx, rowY, bx, rowY + thisCellHeight - 1);
											}
										// Leaf rows get a divider at each column's right edge;
										// group rows get only one line, at the area's right edge,
										// when the last column is reached.
										if(node==null || node.isLeaf()){
											g.drawLine(x - 1, rowY, x - 1, rowY + thisCellHeight - 1);
										}else if(column==cMax)
											g.drawLine(drawRect.x + drawRect.width - 1, rowY, drawRect.x
													+ drawRect.width - 1, rowY + thisCellHeight - 1);
										if (JGrid.controlFlag != 0) {
											break;
										}
									}
								}
								// Right to left
								else {

									// Right to left, x starts at the area's right edge and moves
									// left by each column's width.
									int x = drawRect.x + drawRect.width;
									for (int column = cMin; column < cMax; column++) {
										x -= cm.getColumn(column).getWidth();
										if(column==0){
											x+=drawRect.x + drawRect.width;
										}
										if(node==null || node.isLeaf()){
											g.drawLine(x - 1, 0, x - 1, tableHeight - 1);
										}else if(column==cMax)
											g.drawLine(drawRect.width - 1, rowY, drawRect.width - 1, 
													rowY + minCell.height - 1);
										if (JGrid.controlFlag != 0) {
											break;
										}
									}

									// x2 is the left edge of the last column, which the loop above
									// stops short of.
									int x2 = x - cm.getColumn(cMax).getWidth();
									if(node==null || node.isLeaf()){
										g.drawLine(x2, 0, x2, tableHeight - 1);
										if(JGrid.controlFlag != 0)
											g.drawLine(drawRect.width, rowY, drawRect.width, rowY + minCell.height - 1);
									}else{
											g.drawLine(drawRect.width, rowY, drawRect.width, rowY + minCell.height - 1);
									}
								}
								rowY += cellHeight;
								if (JGrid.controlFlag != 0) {
									break;
								}
							}
						}
	}

	/**
	 * Paints the cells in the specified range(@rMin to @rMax, @cMin to @cMax),
	 * everything included. To do this we: <br><li>
	 * render one row at a time from left to right. <br><li>
	 * render a row from right to left when leftToRight equals false. <br><li>
	 * A cell being edited gets the editor component placed instead.
	 */
	
	protected void paintCellBorders(Graphics g, int rMin, int rMax, int cMin, int cMax) {
		JTableHeader th = table.getTableHeader();
		TableColumn draggedColumn = th == null ? null : th.getDraggedColumn();

		TableColumnModel cm = table.getColumnModel();
		int columnMargin = cm.getColumnMargin();

		Rectangle cellRect;
		TableColumn aColumn;
		int columnWidth;
		
		// If any visible row is a group node, painting starts from column 0, because group rows
		// fill only their first cell.
		for(int row = rMin; row <= rMax; row++){
			DefaultMutableTreeNode node = grid.getNode(row);
			if(node!=null && !node.isLeaf()){
				/* in the case we have trees in the grid, we will paint just the first table colum */
				cMin = 0;
				break;
			}
			if (JGrid.controlFlag != 0) {
				break;
			}
		}
		if (table.getComponentOrientation().isLeftToRight()) {
			for(int row = rMin; row <= rMax; row++){
				DefaultMutableTreeNode node = grid.getNode(row);
				for (int column = cMin; column <= cMax; column++) {
					cellRect = table.getCellRect(row, column, false);

					/* leaf rows with a preview paint their cells only in the first line height */
					if(hasGroups  && gridState.hasPreview(row, grid) && node!=null && node.isLeaf())
						cellRect.height = table.getRowHeight();
					
					// The column being dragged is skipped here and painted afterwards by
					// paintDraggedColumn at its moved position.
					if ((aColumn = cm.getColumn(column)) != draggedColumn) {
						paintCell(g, cellRect, row, column, false, false);
					}
					
					if(node!=null && !node.isLeaf()){
						/* in the case we have trees in the grid, we will paint just the first table colum */
						break;
					}

					/* with the first column, paint the preview below the first line over the rest of the table width */
					if(hasGroups && gridState.hasPreview(row, grid) && node!=null && node.isLeaf() && column==0){
						// The preview strip sits under the first line and runs to the table's
						// right edge; with a row height of 50 and a base row height of 20, it
						// starts 20 below the row top and is 50-20-1=29 high.
						cellRect.y += table.getRowHeight();
						cellRect.width = table.getWidth() - cellRect.x;
						cellRect.height = table.getRowHeight(row) - table.getRowHeight()-1;
						paintCell(g, cellRect, row, 0, false, true);
					}
					if (JGrid.controlFlag != 0) {
						break;
					}
				}
				if (JGrid.controlFlag != 0) {
					break;
				}
			}
		}
	 else {

		for(int row = rMin; row <= rMax; row++){
			DefaultMutableTreeNode node = grid.getNode(row);
			// Right to left, the first cell's rectangle is taken once, then moved left by each
			// next column's width.
			cellRect = table.getCellRect(row, cMin, false);
			if ((aColumn = cm.getColumn(cMin)) != draggedColumn) {
				columnWidth = aColumn.getWidth();

				if(node==null || node.isLeaf()){
					cellRect.width = columnWidth - columnMargin;
					if (JGrid.controlFlag != 0) {
						cellRect.width -= columnMargin;
					}
				}else{
					// A group row keeps its cell rectangle and loses one column margin from its
					// width.
					cellRect.width = cellRect.width - columnMargin;
				}

				paintCell(g, cellRect, row, cMin, false, false);
			}

			for (int column = cMin + 1; column <= cMax; column++) {

				aColumn = cm.getColumn(column);
				columnWidth = aColumn.getWidth();

				if(node==null || node.isLeaf()){
					cellRect.width = columnWidth - columnMargin;
					cellRect.x -= columnWidth;
					if (JGrid.controlFlag != 0) {
						cellRect.width -= columnMargin;
					}
				}else{
					cellRect.width = cellRect.width - columnMargin;
				}

				if (aColumn != draggedColumn) {
					paintCell(g, cellRect, row, column, false, false);
				}

				if(node!=null && !node.isLeaf()){
					/* in the case we have trees in the grid, we will paint just the first table colum */
					break;
				}
				if (JGrid.controlFlag != 0) {
					break;
				}
			}
			if (JGrid.controlFlag != 0) {
				break;
			}
		}
	}
	
	// Paint the dragged column if we are dragging.
	if (draggedColumn != null) {
		paintDraggedColumn(g, rMin, rMax, draggedColumn, th.getDraggedDistance());
	}
	// Removes the renderer components from the renderer pane once every cell is painted.
	rendererPane.removeAll();
	}

	/**
	 * Paint a representation of the @draggedColumn at @draggedDistance pixels
	 * from the @draggedColumn's normal location. Rows from @rMin to @rMax
	 * are painted. The total horizontal distance traveled(while dragging the
	 * column) is stored in @draggedDistance - it may be negative.
	 */
	protected void paintDraggedColumn(Graphics g, int rMin, int rMax, TableColumn draggedColumn,
			int draggedDistance) {
		int draggedColumnIndex = indexOfColumn(draggedColumn);
		// The union of the top and bottom cells covers the column's vacated area across the
		// visible rows.
		Rectangle minCell = grid.getNodeCellRect(rMin, draggedColumnIndex, true);
		Rectangle maxCell = grid.getNodeCellRect(rMax, draggedColumnIndex, true);

		Rectangle vacatedColumnRect = minCell.union(maxCell);

		// Paint the parent's background in place of the moving column.
		g.setColor(table.getParent().getBackground());
		// The vacated place shows the parent's background, and the same area shifted by
		// draggedDistance is filled with the table background to hold the moved cells.
		g.fillRect(vacatedColumnRect.x, vacatedColumnRect.y, vacatedColumnRect.width, vacatedColumnRect.height);

		vacatedColumnRect.x += draggedDistance;

		// Fill the background.
		g.setColor(table.getBackground());
		g.fillRect(vacatedColumnRect.x, vacatedColumnRect.y, vacatedColumnRect.width, vacatedColumnRect.height);

		if (table.getShowVerticalLines()) {
			g.setColor(table.getGridColor());
			int x1 = vacatedColumnRect.x;
			int y1 = vacatedColumnRect.y;
			int x2 = x1 + vacatedColumnRect.width - 1;
			int y2 = y1 + vacatedColumnRect.height - 1;
			// Left
			g.drawLine(x1 - 1, y1, x1 - 1, y2);
			// Right
			g.drawLine(x2, y1, x2, y2);
		}

		for(int row = rMin; row <= rMax; row++){

			// Row entries are read as a tree node or a TreeNodeEntry, as in paintGridLines.
			DefaultMutableTreeNode node = grid.getRowModel().getRows().get(row) instanceof TreeNode?(DefaultMutableTreeNode)grid.getRowModel().getRows().get(row) : ((TreeNodeEntry)grid.getRowModel().getRows().get(row)).getNode();
			NodeData nodeData = grid.getRowModel().getRows().get(row) instanceof TreeNode?grid.getNodeData(row) : ((TreeNodeEntry)grid.getRowModel().getRows().get(row)).getData();
			Rectangle rect = grid.getNodeCellRect(row, draggedColumnIndex, false);
			if(hasGroups  && gridState.hasPreview(row, grid) && node!=null && node.isLeaf())
				rect.height = table.getRowHeight();

			if(draggedColumnIndex==0){
				// Column 0 cells start after the indent; at level 1 with an indent width of 16 and
				// a cell at x=0 and 100 wide, the cell becomes x=16 and 84 wide, and only then is
				// it shifted by draggedDistance.
				rect.x += nodeData.getLevel()*grid.getIndentWidth();
				rect.width -= rect.x;
			}
			rect.x += draggedDistance;

			paintCell(g, rect, row, draggedColumnIndex, true, false);

			if(table.getShowHorizontalLines()
					|| grid.isIndentPainted()
					){
				g.setColor(table.getGridColor());
				Rectangle drawRect = grid.getNodeCellRect(row, draggedColumnIndex, true);
				drawRect.x += draggedDistance;
				int x1 = drawRect.x;
				int y1 = drawRect.y + drawRect.height - 1;
				int x2 = x1 + drawRect.width - 1;
				int y2 = y1;
				// xx is the part of the bottom line that lies under the indent: a next row at a
				// nonzero shallower level leaves the difference, for example 32-16=16, a next row
				// at level 0 leaves 0, and the table's last row gets 0.
				int xx = nodeData.getLevel()*grid.getIndentWidth();
				if(draggedColumnIndex==0){
					if(row<rMax){
						NodeData nodeDataB = grid.getNodeData(row+1);
						if(nodeDataB != null && nodeDataB.getLevel()*grid.getIndentWidth()<xx)
							xx = nodeDataB.getLevel()*grid.getIndentWidth()==0? 0 : xx - nodeDataB.getLevel()*grid.getIndentWidth();
					}else if(row==table.getRowCount()-1){
						xx = 0;
					}
					if(grid.isIndentPainted()){
						g.setColor(grid.getIndentColor());
						g.fillRect(x1,  drawRect.y , nodeData.getLevel()*grid.getIndentWidth(), table.getRowHeight(row)-1);
						if(xx>0)
							g.drawLine(x1, y1, x1+xx, y2);
						g.setColor(table.getGridColor());	
					}
					// The grid line then starts after the indent part, which is drawn in the
					// indent color when indents are painted.
					x1+=xx;
				}
				if(table.getShowHorizontalLines()){
					g.drawLine(x1, y1, x2, y2);
				}
			}	
			if (JGrid.controlFlag != 0) {
				break;
			}
		}
	}

	protected void paintCell(Graphics g, Rectangle cellRect, int row, int column, boolean drag, boolean paintGroupBorders) {
		// The cell being edited shows the editor component, placed in the cell rectangle, instead
		// of a renderer.
		if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
			Component component = table.getEditorComponent();
			component.setBounds(cellRect);
			component.validate();
		} else {
			TableCellRenderer renderer = null;
			Component component = null;
			if (paintGroupBorders){
				// For the preview, a row preview that is itself a renderer is used directly;
				// otherwise the grid's renderer for the preview column is used, with any alignment
				// that is not -1 applied to a JLabel renderer.
				if(gridState instanceof TableCellRenderer)
					renderer = (TableCellRenderer)gridState;
				else{
					renderer = grid.getRenderer(row, gridState.getColumn() , true);
					if(renderer instanceof JLabel){
						if(gridState.getVerticalAlignment() != -1)
							((JLabel)renderer).setVerticalAlignment(gridState.getVerticalAlignment());
						if(gridState.getHorizontalAlignment() != -1)
							((JLabel)renderer).setHorizontalAlignment(gridState.getHorizontalAlignment());
					}
				}
				component = grid.prepareRendererComponent(renderer, row, column, gridState.getColumn(), drag);
				if(component instanceof JComponent){
					((JComponent)component).setBorder(CELL_BORDER);
				}
			}else{
				renderer = table.getCellRenderer(row, column);
				// Ordinary cells use the table's renderer and pass -1 as the preview column.
				component = grid.prepareRendererComponent(renderer, row, column, -1, drag);
			}
			
			rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width,
					cellRect.height, true);
		}
	}

	/**
	 * Finds the view index of a column by identity, or returns -1 when the column model does not
	 * hold it.
	 */
	protected int indexOfColumn(TableColumn aColumn) {
		TableColumnModel cm = table.getColumnModel();
		for (int column = 0; column < cm.getColumnCount(); column++) {
			if (cm.getColumn(column) == aColumn) {
				return column;
			}
			if (JGrid.controlFlag != 0) {
				break;
			}
		}
		return -1;
	}
		
}
