package dev.kit.appshell.comp;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * A panel that lays out its components either in regions (fill, top,
 * bottom, right, left) with a {@link RegionLayout}, where the split regions
 * get a divider the user can drag to resize the component, or in one row
 * sized by {@link SizeConstraint}s with a {@link RowLayout}.
 */
public class SmartSplitPane extends JPanel {
  /** Region names to the region tokens of RegionLayout */
  public static final Map CONSTRAINT_NAMES = new HashMap();

  /** The fill region */
  public static final Integer DEFAULT_CONSTRAINT = new Integer(0);

  public static final Dimension MAXIMUM_SIZE = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

  public static final Dimension MINIMUM_SIZE = new Dimension(10, 10);

  public static int debugCounter;

  static {
    CONSTRAINT_NAMES.put("Fill", DEFAULT_CONSTRAINT);
    CONSTRAINT_NAMES.put("Top", new Integer(1));
    CONSTRAINT_NAMES.put("TopSplit", new Integer(2));
    CONSTRAINT_NAMES.put("Bottom", new Integer(3));
    CONSTRAINT_NAMES.put("BottomSplit", new Integer(4));
    CONSTRAINT_NAMES.put("Right", new Integer(5));
    CONSTRAINT_NAMES.put("RightSplit", new Integer(6));
    CONSTRAINT_NAMES.put("Left", new Integer(7));
    CONSTRAINT_NAMES.put("LeftSplit", new Integer(8));
  }

  /** Whether all regions are separated by a gap */
  protected boolean dividers;

  static final long serialVersionUID = -8023469314187352370L;

  /**
   * Creates a new SmartSplitPane object with a RegionLayout
   */
  public SmartSplitPane() {
    this(false);
  }

  /**
   * Creates a new SmartSplitPane object
   *
   * @param row true to lay out the components in a row (RowLayout), false
   *          for regions (RegionLayout)
   */
  public SmartSplitPane(boolean row) {
    super(row ? (LayoutManager) new RowLayout() : new RegionLayout());
    DividerDragger dragger = new DividerDragger();
    addMouseListener(dragger);
    addMouseMotionListener(dragger);
  }

  /**
   * Tells whether all regions are separated by a gap, not only the split
   * regions.
   */
  public boolean hasDividers() {
    return dividers;
  }

  public void setDividers(boolean dividers) {
    this.dividers = dividers;
    revalidate();
  }

  /**
   * Returns the divider area at the point, or null.
   */
  protected Rectangle dividerAt(Point p) {
    if (getLayout() instanceof RegionLayout) {
      Iterator i = ((RegionLayout) getLayout()).getDividerTargets().keySet().iterator();
      while (i.hasNext()) {
        Rectangle r = (Rectangle) i.next();
        if (r.contains(p)) {
          return r;
        }
      }
    }
    return null;
  }

  /**
   * Resizes the component before a divider while the divider is dragged.
   */
  class DividerDragger extends MouseInputAdapter {
    Component target;

    Point last;

    public void mouseMoved(MouseEvent e) {
      Rectangle r = dividerAt(e.getPoint());
      if (r == null) {
        setCursor(null);
      } else {
        setCursor(Cursor.getPredefinedCursor(r.width > r.height
            ? Cursor.N_RESIZE_CURSOR : Cursor.E_RESIZE_CURSOR));
      }
    }

    public void mousePressed(MouseEvent e) {
      Rectangle r = dividerAt(e.getPoint());
      if (r != null) {
        target = (Component) ((RegionLayout) getLayout()).getDividerTargets().get(r);
        last = e.getPoint();
      }
    }

    public void mouseDragged(MouseEvent e) {
      if (target == null) {
        return;
      }
      int dx = e.getX() - last.x;
      int dy = e.getY() - last.y;
      last = e.getPoint();
      Dimension size = target.getSize();
      switch (((RegionLayout) getLayout()).getConstraint(target).intValue()) {
      case 2:
        size.height += dy;
        break;
      case 4:
        size.height -= dy;
        break;
      case 6:
        size.width -= dx;
        break;
      case 8:
        size.width += dx;
        break;
      }
      size.width = Math.max(size.width, MINIMUM_SIZE.width);
      size.height = Math.max(size.height, MINIMUM_SIZE.height);
      target.setPreferredSize(size);
      revalidate();
    }

    public void mouseReleased(MouseEvent e) {
      target = null;
    }
  }
}
