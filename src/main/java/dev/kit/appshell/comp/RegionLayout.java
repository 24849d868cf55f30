package dev.kit.appshell.comp;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout manager for a <code>SmartSplitPane</code> that places
 * components in top, bottom, right and left regions, optionally
 * separated by dividers, and gives the remaining space to the
 * fill region.
 */
public class RegionLayout implements LayoutManager2 {
	protected HashMap constraints = new HashMap();

	protected List sideDividers = new ArrayList();

	protected List topDividers = new ArrayList();

	protected HashMap dividerTargets = new HashMap();

	protected int gap = 5;

	protected List headers = new ArrayList();

	protected List deferred = new ArrayList();

	/**
	 * Creates a new RegionLayout object
	 */
	public RegionLayout() {
	}

	/**
	 * Puts a constraint for the specified component into
	 * the layout.<br>
	 * 
	 * @param comp
	 *          The component
	 * @param constraint
	 *          A region token or the name of a region
	 */
	public void putConstraint(Component comp, Object constraint) {
		if (constraint instanceof String) {
			constraint = SmartSplitPane.CONSTRAINT_NAMES.get(constraint);
		}
		if (constraint == null) {
			constraint = SmartSplitPane.DEFAULT_CONSTRAINT;
		}
		constraints.put(comp, constraint);
	}

	public void addLayoutComponent(Component comp, Object con) {
		if (con instanceof String) {
			addLayoutComponent((String) con, comp);
			if (SmartSplitPane.debugCounter == 0) {
				return;
			}
		}
		if (con == null) {
			con = SmartSplitPane.DEFAULT_CONSTRAINT;
		}
		constraints.put(comp, con);
	}

	public Dimension maximumLayoutSize(Container target) {
		return SmartSplitPane.MAXIMUM_SIZE;
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	/**
	 * Returns list of vertical dividers after
	 * a layout was performed.
	 * 
	 * @return List of Rectangle
	 */
	public List getSideDividers() {
		return sideDividers;
	}

	/**
	 * Returns the list of horizontal dividers after
	 * a layout was performed.
	 * 
	 * @return List of Rectangle
	 */
	public List getTopDividers() {
		return topDividers;
	}

	/**
	 * Returns the map of calculated divider areas to
	 * the components that precede the divider.
	 * 
	 * @return A HashMap
	 */
	public HashMap getDividerTargets() {
		return dividerTargets;
	}

	/**
	 * Invalidates the Layout
	 * 
	 * @param target
	 *          The target Container
	 */
	public void invalidateLayout(Container target) {
	}

	/**
	 * Adds a component under the region with the given name
	 * 
	 * @param name
	 *          The region name, or null for the default region
	 * @param comp
	 *          The Component
	 */
	public void addLayoutComponent(String name, Component comp) {
		Object con = SmartSplitPane.DEFAULT_CONSTRAINT;

		if (null != name) {
			con = SmartSplitPane.CONSTRAINT_NAMES.get(name);
			if (con == null) {
				throw new IllegalArgumentException(messages[0] + name);
			}
		}

		addLayoutComponent(comp, con);
	}

	/**
	 * Removes a Component form the layout<br>
	 * 
	 * @param comp
	 *          The Component to be removed
	 */
	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	/**
	 * Calculates the preferredSize of
	 * the Container
	 * 
	 * @param target
	 *          The target Container
	 */
	public Dimension preferredLayoutSize(Container target) {
		int debug_beep = SmartSplitPane.debugCounter;
		Dimension dimension = new Dimension(0, 0);
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			dimension.width += insets.left + insets.right;
			dimension.height += insets.top + insets.bottom;

			int max_top_bottom_width = 0, max_side_height = 0;

			Dimension dim = null;
			Integer region = null;

			SmartSplitPane ssp = (SmartSplitPane) target;
			boolean divider = ssp.hasDividers();

			Component c = null;
			int n = target.getComponentCount();

			for (int index = 0; index < n; ++index) {
				c = target.getComponent(index);
				if (!c.isVisible() && debug_beep == 0) {
					continue;
				}
				dim = c.getPreferredSize();

				region = (Integer) constraints.get(c);
				if (region == null) {
					throw new IllegalArgumentException(messages[1] + region);
				}

				switch (region.intValue()) {
					// fill
					case 0:
						max_top_bottom_width = Math.max(max_top_bottom_width, dim.width);
						max_side_height = Math.max(max_side_height, dim.height);

						break;

					// top or bottom without divider
					case 1:
					case 3:
						if (divider) {
							dimension.height += gap;
						}

						dimension.height += dim.height;
						max_top_bottom_width = Math.max(max_top_bottom_width, dim.width);

						break;

					// top or bottom with divider
					case 2:
					case 4:
						dimension.height += gap;
						dimension.height += dim.height;
						max_top_bottom_width = Math.max(max_top_bottom_width, dim.width);

						break;

					// right or left without divider
					case 5:
					case 7:
						if (divider) {
							dimension.width += gap;
						}

						dimension.width += dim.width;

						max_side_height = Math.max(max_side_height, dim.height);

						break;

					// right or left with divider
					case 6:
					case 8:
						dimension.width += gap;
						dimension.width += dim.width;

						max_side_height = Math.max(max_side_height, dim.height);

						break;

					default:
						throw new IllegalArgumentException(messages[2] + region.intValue());
				}
			}

			dimension.width += max_top_bottom_width;
			dimension.height += max_side_height;
		}

		return dimension;
	}

	/**
	 * Returns the minimum size of the container
	 * 
	 * @param target
	 *          The target Container
	 * @return The minimum Dimension
	 */
	public Dimension minimumLayoutSize(Container target) {
		return SmartSplitPane.MINIMUM_SIZE;
	}

	/**
	 * Returns the current Gap in pixels between the
	 * Components
	 * 
	 * @return The gap
	 */
	public int getGap() {
		return gap;
	}

	/**
	 * Sets the current Gap between the Components
	 * 
	 * @param gap
	 *          The gap in pixels
	 */
	public void setGap(int gap) {
		this.gap = gap;
	}

	/**
	 * Returns the calculated list of Components residing
	 * in the fill area.<br>
	 * 
	 * @return The List of Components
	 */
	public List getHeaders() {
		return headers;
	}

	/**
	 * Performs the layouting of the contained Components.
	 * Top and bottom components are placed first, then the
	 * right and left ones; the fill components get the
	 * remaining space.
	 * 
	 * @param target
	 *          The target Container
	 */
	public void layoutContainer(Container target) {
		int debug_beep = SmartSplitPane.debugCounter;

		topDividers.clear();
		sideDividers.clear();
		dividerTargets.clear();

		headers.clear();
		deferred.clear();

		synchronized (target.getTreeLock()) {
			Dimension dim = null;
			Integer region = null;

			Insets i = target.getInsets();

			int width = target.getWidth() - i.left - i.right;
			int height = target.getHeight() - i.top - i.bottom;

			int acbw = width; // available_center_bottom_with
			int ach = height; // available_center_height

			int _top = i.top;
			int bottom = target.getHeight() - i.bottom;
			int _left = i.left;
			int right = target.getWidth() - i.right;

			SmartSplitPane ssp = (SmartSplitPane) target;
			boolean divider = ssp.hasDividers();

			Component c = null;
			int n = target.getComponentCount();

			for (int index = 0; index < n; ++index) {
				c = target.getComponent(index);
				if (!c.isVisible() && debug_beep == 0) {
					continue;
				}
				region = (Integer) constraints.get(c);
				if (region == null) {
					throw new IllegalArgumentException(messages[1] + region);
				}

				switch (region.intValue()) {
					case 0:
						headers.add(c);

						break;

					// top
					case 1:
					case 2: {
						c.setSize(width, 0);

						dim = c.getPreferredSize();

						c.setBounds(i.left, _top, width, dim.height);

						_top += dim.height;
						ach -= dim.height;

						if (region.intValue() == 2) {
							Rectangle split = new Rectangle(0, _top, width, gap);
							dividerTargets.put(split, c);
							topDividers.add(split);
							_top += gap;
							ach -= gap;
						} else if (divider) {
							_top += gap;
							ach -= gap;
						}
					}

						break;

					// bottom
					case 3:
					case 4: {
						c.setSize(width, 0);

						dim = c.getPreferredSize();

						c.setBounds(i.left, bottom - dim.height, width, dim.height);

						bottom -= dim.height;
						ach -= dim.height;

						if (region.intValue() == 4) {
							bottom -= gap;
							ach -= gap;

							Rectangle split = new Rectangle(0, bottom, width, gap);
							dividerTargets.put(split, c);
							topDividers.add(split);
						} else if (divider) {
							bottom -= gap;
							ach -= gap;
						}
					}

						break;

					case 5:
					case 6:
					case 7:
					case 8: {
						deferred.add(c);
					}

						break;

					default:
						throw new IllegalArgumentException(messages[2] + region.intValue());
				}
			}

			int nn = deferred.size();
			Component child = null;

			for (int idx = 0; idx < nn; ++idx) {
				child = (Component) deferred.get(idx);
				dim = child.getPreferredSize();
				region = (Integer) constraints.get(child);

				switch (region.intValue()) {
					// right
					case 5:
					case 6: {
						child.setBounds(right - dim.width, _top, dim.width, ach);

						right -= dim.width;
						acbw -= dim.width;

						if (region.intValue() == 6) {
							right -= gap;
							acbw -= gap;

							Rectangle split = new Rectangle(right, _top, gap, ach);
							dividerTargets.put(split, child);
							sideDividers.add(split);
						} else if (divider) {
							right -= gap;
							acbw -= gap;
						}
					}

						break;

					// left
					case 7:
					case 8: {
						child.setBounds(_left, _top, dim.width, ach);

						_left += dim.width;
						acbw -= dim.width;

						if (region.intValue() == 8) {
							Rectangle split = new Rectangle(_left, _top, gap, ach);
							dividerTargets.put(split, child);
							sideDividers.add(split);
							_left += gap;
							acbw -= gap;
						} else if (divider) {
							_left += gap;
							acbw -= gap;
						}
					}

						break;

					default:
						break;
				}
			}

			Component header = null;
			n = headers.size();

			for (int index = 0; index < n; ++index) {
				header = (Component) headers.get(index);

				header.setBounds(_left, _top, acbw, ach);
			}
		}
		if (BasicAction.debug) {
			debug_beep++;
			SmartSplitPane.debugCounter = debug_beep;
		}
	}

	/**
	 * Returns the current Constraint for the given
	 * Component
	 * 
	 * @param comp
	 *          The Component
	 * 
	 * @return The Constraint
	 */
	public Integer getConstraint(Component comp) {
		return (Integer) constraints.get(comp);
	}

	private static final String[] messages = { "Unknown region name: ", "No region for component: ", "Unknown region: " };

	private static String decode(String str) {
		char[] buf = str.toCharArray();
		for (int index = 0; index < buf.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 36;
					break;
				case 2:
					key = 77;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 55;
					break;
			}
			buf[index] = (char) (buf[index] ^ key);
		}
		return new String(buf).intern();
	}
}
