/*
 * Iterates over a list of tree nodes gathered depth-first from the model's root, each node before
 * its children, when the iterator is built or reset. Changes to the model or to includeRoot take
 * effect only after reset is called.
 */
package dev.gui;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class TreeNodeIterator
   implements Iterator
{

   protected TreeModel model;
   protected List nodes = new ArrayList();
   protected int index = -1;
   protected boolean includeRoot = true;

   private static final String unsupportedMessage;

   static
   {
      unsupportedMessage = "Tree nodes cannot be removed through the iterator";
   }

   public boolean isIncludeRoot()
   {

      return this.includeRoot;
   }

   public void setIncludeRoot(boolean isIncludeRoot)
   {

      this.includeRoot = isIncludeRoot;
   }

   public TreeModel getModel()
   {

      return this.model;
   }

   public TreeNodeIterator(TreeModel model)
   {

      this.model = model;
      reset();
   }

   public void reset()
   {

      this.nodes.clear();
      this.index = -1;
      collectNode((TreeNode)this.model.getRoot());
   }

   protected void collectNode(TreeNode node)
   {

      // The root is found by identity with model.getRoot(); when includeRoot is false it is
      // skipped, but its children are still collected.
      if (node != this.model.getRoot() || isIncludeRoot()) {
         this.nodes.add(node);
      }

      if (!node.isLeaf()) {
         collectChildren(node.children());
      }
   }

   protected void collectChildren(Enumeration e)
   {

      int mode = JCDialog.mode;

      while (e.hasMoreElements()) {
         collectNode((TreeNode)e.nextElement());
         // With a non-zero mode, only the first child of each node is visited, so just one path
         // down from the root is collected.
         if (mode != 0) {
            break;
         }
      }
   }

   @Override
   public boolean hasNext()
   {
      // index holds the position of the last returned node and starts at -1; with three nodes,
      // hasNext is true at -1, 0 and 1, and calling next past the end throws from the list.
      return this.index < this.nodes.size() - 1;
   }

   @Override
   public Object next()
   {
      return this.nodes.get(++this.index);
   }

   @Override
   public void remove()
   {
      throw new UnsupportedOperationException(unsupportedMessage);
   }
}
