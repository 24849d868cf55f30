/*
 * A tooltip that repaints a whole tree cell from the state held by its TreeToolTipHandler owner.
 * It is sized to the cell bounds plus owner.offset, filled with the tree background, and the
 * configured renderer is painted shifted by offset; the border outlines only the part beyond the
 * visible viewport.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

class TreeCellToolTip extends JToolTip {

	final TreeToolTipHandler owner;

	@Override
	public Dimension getPreferredSize() {
		Dimension rc = null;
		if (owner.bounds != null) {
			int itsTipX = (int) owner.bounds.getWidth();
			int tipX = itsTipX + 1;
			int itsFinalX = (int) owner.bounds.getX() + tipX;
			Window window = SwingUtilities.getWindowAncestor(owner.tree);
			Point itsPt =
				SwingUtilities.convertPoint(
					owner.tree,
					itsFinalX,
					0,
					window);
			int windowX = window.getWidth();
			// Positive when the tip's right end, in window coordinates, passes the window width.
			// For example, a cell at x 200 that is 300 wide gives tipX 301 and an end at 501; if
			// that maps to 620 in a 600-wide window, tipX shrinks by 20 plus 10 to 271.
			int leftSideOver = ((int) itsPt.getX()) - windowX;
			if (leftSideOver > 0) {
				tipX = tipX - leftSideOver - 10;
			}
			rc = new Dimension(tipX + owner.offset, (int) owner.bounds.getHeight());
		} else {
			// With no cell bounds the tip has zero size.
			rc = new Dimension(0, 0);
		}
		return rc;
	}

	public TreeCellToolTip(TreeToolTipHandler aTreeTooltipHandler) {
		super();
		owner = aTreeTooltipHandler;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Component c = getRendererComponent();
		g.setColor(owner.tree.getBackground());

		int viewportX = (int) owner.getViewportBounds().getWidth();
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setClip(0, 0, getWidth(), getHeight());
		((Graphics2D) g).translate(owner.offset, 0);
		c.paint(g);
	}

	private static final String borderKey = "ToolTip.border";

	@Override
	protected void paintBorder(Graphics g) {
		if (!owner.leadSelected) {
			Rectangle viewRectangle = owner.getViewportBounds();
			// itsFinalX is where the cell leaves the viewport within the tip; lines are drawn only
			// when it lies before the right end of the renderer area, and never when the lead row
			// is selected.
			int itsClipX = (int) viewRectangle.getWidth() - (int) owner.bounds.getX();
			int itsFinalX = itsClipX + (int) viewRectangle.getX();
			int availableWidth = getWidth() - owner.offset;
			if (itsFinalX < availableWidth) {
				int height = getHeight();
				Border lineBorder = UIManager.getBorder(borderKey);
				Color c = Color.black;
				if (lineBorder instanceof LineBorder) {
					c = ((LineBorder) lineBorder).getLineColor();
				}
				// draw the top, right and bottom edges past the visible part of the cell
				g.setColor(c);
				g.drawLine(itsFinalX, 0, availableWidth, 0);
				g.drawLine(availableWidth - 1, 0, availableWidth - 1, height);
				g.drawLine(itsFinalX, height - 1, availableWidth, height - 1);
			}
		}
	}

	/**
	 * This method sets the renderer to the correct state and then finds the component
	 * and returns it.
	 */
	protected Component getRendererComponent() {
		Component ret = null;

		// The renderer component is configured with the owner's node, row and selection state and
		// sized to the tip minus offset, so paintComponent fetches it right before painting it.
		ret =
			owner
				.tree
				.getCellRenderer()
				.getTreeCellRendererComponent(
					owner.tree,
					owner.node,
					owner.selected,
					owner.expanded,
					owner.node.isLeaf(),
					owner.row,
					owner.leadSelected);

		ret.setBounds(0, 0, getWidth() - owner.offset, getHeight());
		return ret;
	}

}
