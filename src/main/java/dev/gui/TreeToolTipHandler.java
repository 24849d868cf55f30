package dev.gui;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeToolTipHandler
   implements ChangeListener
{

   /**
    * Tooltip for the node being hovered over...
    */
   protected TreeCellToolTip toolTip = null;

   /**
    * Current node being hovered over
    */
   protected TreeNode node = null;

   /**
    * Bounds of the current node being hovered over
    */
   protected Rectangle bounds = null;

   /**
    * Row number of the node being hovered over
    */
   protected int row = -1;

   /**
    * Node selected?
    */
   protected boolean selected = false;

   /**
    * Node expanded?
    */
   protected boolean expanded = false;

   /**
    * Node is lead selection (with focus))?
    */
   protected boolean leadSelected = false;

   /**
    * Offset from the top of the Tree when tip location is returned if bounds are off-screen
    */
   protected int offset = 0;

   /**
    * The JTree the tooltip belongs to...
    */
   protected JTree tree = null;

   /**
    * Create a new TreeToolTipHandler for the given JTree.
    *
    * @param tree the JTree
    */
   public TreeToolTipHandler(JTree tree)
   {
      super();

      this.tree = tree;
   }

   /**
    * Get the bounds of the viewport area in the Tree....
    *
    * @return a Rectangle specifying the viewport bounds
    */
   protected Rectangle getViewportBounds()
   {
      Rectangle rect = new Rectangle(0, 0);
      Container container = this.tree.getParent();

      if (container instanceof JViewport) {
         rect = ((JViewport)container).getViewRect();
      }

      return rect;
   }

   /**
    * Update the ToolTip state  based on the cursor location over the Tree...
    *
    * @param x the mouse x coordinate
    * @param y the mouse y coordinate
    * @return the boolean status indicating a valid tooltip is available
    */

   public boolean updateHover(int x, int y)
   {
      this.node = null;
      this.bounds = null;
      int row = this.tree.getRowForLocation(x, y);

      if (row != -1) {
         TreePath path = this.tree.getPathForRow(row);

         if (path != null) {
            this.node = (TreeNode)path.getLastPathComponent();
            Rectangle rect = this.tree.getPathBounds(path);

            if (rect.contains(x, y) && !getViewportBounds().contains(rect)) {
               this.bounds = rect;
               updateState(path);
            }
         }
      }

      return this.bounds != null;
   }

   /**
    * Create a ToolTip for this handler
    *
    * @return a new JToolTip
    */
   public JToolTip createToolTip()
   {
      return new TreeCellToolTip(this);
   }

   /**
    * Get the location for the current ToolTip
    *
    * @return the location for the current ToolTip
    */
   public Point getToolTipLocation()
   {
      Point pt = null;

      this.offset = 0;

      if (this.bounds != null) {
         JOptionPane.getFrameForComponent(this.tree);
         int xloc = (int)this.bounds.getLocation().getX();
         int tloc = (int)this.getViewportBounds().getX();

         if (xloc < tloc) {
            this.offset = xloc - tloc;
            xloc = tloc;
         }

         pt = new Point(xloc, (int)this.bounds.getLocation().getY());
      }

      return pt;
   }

   protected void updateState(TreePath path)
   {
      this.selected = this.tree.isPathSelected(path);
      this.expanded = this.tree.isExpanded(path);

      int rn = this.tree.getUI().getRowForPath(this.tree, path);
      int li = this.tree.getLeadSelectionRow();

      this.leadSelected = this.tree.hasFocus() && li == rn;
   }

   public void stateChanged(ChangeEvent e)
   {
      if (e.getSource() instanceof JViewport) {
         resetToolTip();
      }
   }

   protected void resetToolTip()
   {
      if (ToolTipManager.sharedInstance().isEnabled()) {
         ToolTipManager.sharedInstance().setEnabled(false);
         ToolTipManager.sharedInstance().setEnabled(true);
      }
   }

   /**
    * Make the ToolTip associated with the curren TreePath appear...
    */
   public void triggerToolTip()
   {
      ToolTipManager ttm = ToolTipManager.sharedInstance();
      boolean enabled = ttm.isEnabled();

      TreePath path = this.tree.getSelectionPath();

      if (path != null) {
         Rectangle bounds = this.tree.getPathBounds(path);
         int x = (int)bounds.getX() + 1;
         int y = (int)bounds.getY() + 1;

         ttm.setEnabled(true);
         ttm.mouseEntered(new MouseEvent(this.tree, MouseEvent.MOUSE_ENTERED, 0, 0, x, y, 0, false));
         ttm.mouseMoved(new MouseEvent(this.tree, MouseEvent.MOUSE_MOVED, 0, 0, x + 1, y + 1, 0, false));
         ttm.setEnabled(enabled);
      }
   }
}
