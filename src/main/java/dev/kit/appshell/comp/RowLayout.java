package dev.kit.appshell.comp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

/**
 * Special layout manager that displays components in
 * a traditional button row with configurable
 * SizeConstraints for the components.
 */
class RowLayout implements LayoutManager2 {
  protected int rowHeight = 18;

  protected HashMap constraints = new HashMap();

  protected int gap = 4;

  /**
   * Creates a new RowLayout object
   */
  public RowLayout() {
  }

  /**
   * Returns the height of the row.
   * 
   * @return The row height
   */
  public int getRowHeight() {
    return rowHeight;
  }

  /**
   * Sets the height of the row.
   * 
   * @param rowHeight
   *          The row height
   */
  public void setRowHeight(int rowHeight) {
    this.rowHeight = rowHeight;
  }

  /**
   * Attaches a SizeConstraint to the <code>comp</code> hash.
   * 
   * @param comp
   *          The JComponent object
   * @param constraints
   *          A SizeConstraint object, or null for the preferred size;
   *          anything else is rejected
   */
  public void addLayoutComponent(Component comp, Object constraints) {
    if (constraints != null && !(constraints instanceof SizeConstraint)) {
      throw new IllegalArgumentException(errorMessage);
    }

    this.constraints.put(comp, constraints);
  }

  /**
   * preferred and maximum size are equal for this
   * Layout.
   * 
   * @param container
   *          The Contained to query
   * 
   * @return The Dimension
   */
  public Dimension maximumLayoutSize(Container container) {
    return preferredLayoutSize(container);
  }

  /**
   * Returns the horizontal alignment
   * 
   * @param container
   *          The Contained
   * 
   * @return The alignment
   */
  public float getLayoutAlignmentX(Container container) {
    return 0.0f;
  }

  /**
   * Returns the vertical alignment
   * 
   * @param container
   *          The Contained
   * 
   * @return The alignment
   */
  public float getLayoutAlignmentY(Container container) {
    return 1.0f;
  }

  /**
   * Invalidates the Layout
   * 
   * @param target
   *          The Container
   */
  public void invalidateLayout(Container target) {
  }

  /**
   * Adds the component without a SizeConstraint
   * 
   * @param name
   *          The component name
   * @param comp
   *          The JComponent
   */
  public void addLayoutComponent(String name, Component comp) {
    addLayoutComponent(comp, null);
  }

  /**
   * Removes the Component comp from the Layout and clears its
   * SizeConstraint
   * 
   * @param comp
   *          The Component to be removed
   */
  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  /**
   * Returns the width of the container and the
   * row height as preferred size
   * 
   * @param target
   *          The Container
   */
  public Dimension preferredLayoutSize(Container target) {
    return new Dimension(target.getWidth(), rowHeight);
  }

  /**
   * Calculates the minimale size of this layout
   * 
   * @param target
   *          The Container to be queried
   * @return The Dimension
   */
  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  /**
   * Returns the current gap in pixels
   * 
   * @return The gap
   */
  public int getGap() {
    return gap;
  }

  /**
   * Sets the current Gap
   * 
   * @param gap
   *          The gap in pixels
   */
  public void setGap(int gap) {
    this.gap = gap;
  }

  /**
   * Lays out the container
   * 
   * @param target
   *          The Container
   */
  public void layoutContainer(Container target) {
    int debug_beep = SmartSplitPane.debugCounter;

    Insets insets = target.getInsets();

    // calculate with of required space for the buttons
    int available_width = target.getWidth() - insets.left
        - insets.right - (gap * (target.getComponentCount() + 1));

    // height of one button
    int height = target.getHeight() - insets.top - insets.bottom;

    int fixed_components_size = 0;
    int n_fixed_components = 0;

    float weight_x = 0.0f;

    //
    // preparation: iterate over all components to see
    // which ones have no constraints and thus will derive
    // their size from their preferredSize
    //
    Component comp = null;
    SizeConstraint constraint = null;

    for (int index = 0; index < target.getComponentCount(); ++index) {
      comp = target.getComponent(index);

      if (!comp.isVisible() && debug_beep == 0) {
        continue;
      }

      constraint = (SizeConstraint) constraints.get(comp);

      switch (constraint == null ? SizeConstraint.KIND_AUTO : constraint.getKind()) {
      case SizeConstraint.KIND_AUTO:
        fixed_components_size += comp.getPreferredSize().width;

        break;

      case SizeConstraint.KIND_FIXED:
        fixed_components_size += constraint.getFixedSize();

        break;

      case SizeConstraint.KIND_WEIGHT:
        ++n_fixed_components;
        weight_x += constraint.getWeight();
      }
    }

    // calculate how much space is left for flexible components
    int space_for_flexible = available_width - fixed_components_size;

    Component button = null;
    int width = 0;
    int current_x = insets.left + gap;
    int flexible_count = 0;
    int current_button_x_spent = 0;

    //
    // now apply layout to buttons
    //
    for (int index = 0; index < target.getComponentCount(); ++index) {
      button = target.getComponent(index);

      if (!button.isVisible() && debug_beep == 0) {
        continue;
      }

      constraint = (SizeConstraint) constraints.get(button);

      int constraint_kind = (constraint == null)
          ? SizeConstraint.KIND_AUTO : constraint.getKind();

      switch (constraint_kind) {
      case SizeConstraint.KIND_AUTO:
        button.setBounds(current_x, insets.top, button
            .getPreferredSize().width, height);

        break;

      case SizeConstraint.KIND_FIXED:
        button.setBounds(current_x, insets.top, constraint
            .getFixedSize(), height);

        break;

      case SizeConstraint.KIND_WEIGHT:
        if (++flexible_count == n_fixed_components) {
          width = space_for_flexible - current_button_x_spent;
        } else {
          width = (int) (space_for_flexible / weight_x * constraint.getWeight());
        }

        current_button_x_spent += width;
        button.setBounds(current_x, insets.top, width, height);

        break;
      }

      current_x += button.getWidth() + gap;
    }
  }

  private static final String errorMessage = "RowLayout takes only SizeConstraints";

  private static String decode(String str) {
    char[] buf = str.toCharArray();
    for (int index = 0; index < buf.length; index++) {
      int key;
      switch (index % 5) {
      case 0:
        key = 64;
        break;
      case 1:
        key = 127;
        break;
      case 2:
        key = 127;
        break;
      case 3:
        key = 52;
        break;
      default:
        key = 33;
        break;
      }
      buf[index] = (char) (buf[index] ^ key);
    }
    return new String(buf).intern();
  }
}
