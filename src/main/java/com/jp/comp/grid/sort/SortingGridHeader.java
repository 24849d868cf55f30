/*
 * Table header that turns clicks into sort-state changes and column actions. fColumnSortStatus
 * keeps a sortable flag for each model column index. Each column gets a SortHeaderRenderer whose
 * padding holds the sort state, which cycles 1, 2, 3. A press darkens the renderer and records the
 * position. A release close enough to it either runs the action under the pointer or advances the
 * state and fires a SortEvent to SortingListeners. setTable, propertyChange and setColumnModel
 * keep listeners attached to the current table, model and column model, so new or restructured
 * columns are prepared.
 */
package com.jp.comp.grid.sort;

import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.MouseActionEvent;

import dev.gui.actions.BasicAction;
import dev.Flags;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A {@link SortHeaderRenderer} header for
 * {@link com.jp.comp.grid.JGrid columngrids}.
 */
public class SortingGridHeader extends JTableHeader implements PropertyChangeListener {
	/**
	 * Creates the gridheader. This header provides sorting
	 * capabilities, using the SortHeaderRenderer column
	 * header renderer.
	 * 
	 */
	public SortingGridHeader(TableColumnModel model) {
		super(model);
		// Presses and releases reach handlePress and handleRelease through this listener.
		this.addMouseListener(new HeaderMouseListener(this));
	}

	/**
	 * Sets the table this header belongs to.
	 */
	public void setTable(JTable table) {
		// Listeners move from the old table and its model to the new ones; setting the same table
		// again changes nothing.
		if (getTable() != table) {
			if (getTable() != null) {
				getTable().removeComponentListener(fComponentListener);
				if (getTable().getModel() != null) {
					getTable().getModel().removeTableModelListener(fTableModelListener);
				}
				getTable().removePropertyChangeListener(this);
			}
			super.setTable(table);
			if (getTable() != null) {
				getTable().addComponentListener(fComponentListener);
				if (getTable().getModel() != null) {
					getTable().getModel().addTableModelListener(fTableModelListener);
				}
				getTable().addPropertyChangeListener(this);
			}
		}
	}

	/**
	 * Returns a tooltip for the action or column under the mouse.
	 * 
	 * @param e
	 *            the mouseevent.
	 */
	public String getToolTipText(MouseEvent e) {
		String text = null;
		int index = columnAtPoint(e.getPoint());

		SortHeaderRenderer renderer = getRendererAt(e.getPoint());
		if (renderer != null) {
			// Over the action icon strip, the hovered action's tooltip is shown; elsewhere a
			// sortable column shows labels[0] plus its header value.
			if (renderer.isInside(e.getPoint())) {
				BasicAction a = renderer.getActionAt(e.getPoint());
				if (a != null) {
					text = a.getToolTip();
				}
			} else if (index != -1) {
				TableColumn c = getColumnModel().getColumn(index);
				if (c != null) {
					if (((Boolean) fColumnSortStatus.get(new Integer(c.getModelIndex()))).booleanValue()) {
						text = labels[0] + c.getHeaderValue().toString();
					}
				}
			}
		}

		return text;
	}

	/**
	 * Largest distance in pixels on each axis between press and release for the release to count
	 * as a click.
	 */
	protected int fMouseSensibility = 2;

	/**
	 * Press position saved by handlePress and compared in handleRelease.
	 */
	protected int fOldX;
	protected int fOldY;

	protected void initColumns() {
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			initColumn(getColumnModel().getColumn(i));
			if(SortHeaderRenderer.renderCount != 0) {
				break;
			}
		}
	}

	protected void initColumn(TableColumn c) {
		// A model index seen before keeps its flag, so a column re-added after setSorted(col,
		// false) stays unsortable.
		if (!fColumnSortStatus.containsKey(new Integer(c.getModelIndex())))
			fColumnSortStatus.put(new Integer(c.getModelIndex()), Boolean.TRUE);
		// An existing SortHeaderRenderer is kept, so its state and icons survive
		// re-initialization.
		if (!(c.getHeaderRenderer() instanceof SortHeaderRenderer)) {
			c.setHeaderRenderer(new SortHeaderRenderer());
		}
	}

	protected void handlePress(MouseEvent e) {
		SortHeaderRenderer rend = getRendererAt(e.getPoint());

		if (rend != null) {
			// Only sortable columns or presses on the action strip darken; other presses leave the
			// saved position unchanged.
			if (((Boolean) fColumnSortStatus.get(new Integer(getColumnModel().getColumn(columnAtPoint(e.getPoint())).getModelIndex()))).booleanValue()
					|| rend.isInside(e.getPoint())) {

				fOldX = e.getX();
				fOldY = e.getY();

				rend.setDarkened(true);
				repaint();
			}
		}
	}

	protected void handleRelease(MouseEvent e) {
		// Every renderer is undarkened first, so a drag that is not a click still clears the press
		// highlight.
		resetAll();

		SortHeaderRenderer rend = getRendererAt(e.getPoint());
		int index = columnAtPoint(e.getPoint());

		// Example with the default sensibility of 2: a press at (10, 5) and release at (12, 6) is
		// a click, a release at (13, 5) is not.
		if (rend != null
				&& Math.abs(e.getX() - fOldX) <= fMouseSensibility
				&& Math.abs(e.getY() - fOldY) <= fMouseSensibility) {

			if (rend.isInside(e.getPoint())) {
				BasicAction a = rend.getActionAt(e.getPoint());
				if (a != null) {
					if(a.isEnabled()) {
						// The event carries the view column index, the original mouse event and
						// the command labels[2].
						a.actionPerformed(
							new MouseActionEvent(
								this, 
								ActionEvent.ACTION_PERFORMED,
								labels[2],
								index,
								e
							)
						);
					}
				}
				
			    if(SortHeaderRenderer.renderCount == 0) {
		         	resizeAndRepaint();
                	return;
                }
			}

			// The state advances 1 to 2 to 3 and back to 1. The event's last argument is true
			// unless Shift is held; setColumnState passes its clear flag in the same place.
			if(((Boolean) fColumnSortStatus.get(new Integer(getColumnModel().getColumn(columnAtPoint(e.getPoint())).getModelIndex()))).booleanValue()) {
			    rend.setPadding(nextState(rend.getPadding()));
				fireSortEvent(new SortEvent(this, getColumnModel().getColumn(index).getModelIndex(), rend.getPadding(), !Flags.hasFlag(e.getModifiersEx(), MouseEvent.SHIFT_DOWN_MASK)));
			}
		}

		resizeAndRepaint();
	}

	/**
	 * Sets the state of the column, the column is forced to clear if so
	 * desired.
	 */
	public void setColumnState(int column, int state, boolean clear, boolean fire) {
	    // column is a model index, and the table must be a JGrid.
	    final TableColumn c = ((JGrid)getTable()).getModelColumn(column);
		if (c != null) {
			if (c.getHeaderRenderer() instanceof SortHeaderRenderer) {
				// Clearing resets every renderer to state 3 before the requested state is set.
				if (clear)
					clearSort();

				((SortHeaderRenderer) c.getHeaderRenderer()).setPadding(state);
				resizeAndRepaint();
				// With fire false only the display changes and no listener is told.
				if (fire)
					fireSortEvent(new SortEvent(this, column, state, clear));
			}
		}
	}

	/**
	 * Returns a list of all headerrenderers.
	 */
	public SortHeaderRenderer[] getSortRenderers() {
		int columns = getColumnModel().getColumnCount();
		List tmp = new ArrayList();

		// Renderers are gathered in view order; columns with any other renderer are skipped.
		for (int i = 0; i < columns; i++) {
			TableCellRenderer c = getColumnModel().getColumn(i).getHeaderRenderer();
			if (c instanceof SortHeaderRenderer) {
				tmp.add((SortHeaderRenderer) c);
			}
			if(SortHeaderRenderer.renderCount != 0) {
				break;
			}
		}

        return (SortHeaderRenderer[])((SortHeaderRenderer[]) tmp.toArray(new SortHeaderRenderer[tmp.size()]));
    }

	/**
	 * Retrieves the headerrenderer of the column with the specified model index.
	 */
	public TableCellRenderer getHeaderRendererAt(int i) {
		// The model index is converted because the column model is in view order.
		return getColumnModel().getColumn(getTable().convertColumnIndexToView(i))
				.getHeaderRenderer();
	}

	/**
	 * Sort states in cycle order; 3 is the state clearSort and setSorted(col, false) restore, and
	 * SortHeaderBorder draws no sort icon for it.
	 */
	protected int fPossibleStateValues[] = { 1, 2, 3 };

	/**
	 * Returns the state following the given one, or 0 if the state is unknown.
	 */
	public int nextState(int state) {
	    // Example: nextState(1) is 2, nextState(3) wraps to 1, and nextState(0) matches nothing
	    // and returns 0.
	    for (int i = 0; i < fPossibleStateValues.length; i++) {
	        final int result;
	        if(state == fPossibleStateValues[i]) {
	            if (i == fPossibleStateValues.length - 1) {
	                result = fPossibleStateValues[0];
	            } else {
	                result = fPossibleStateValues[i + 1];
	            }
	            return result;
	        }
	        if(SortHeaderRenderer.renderCount != 0) {
	            break;
	        }
	    }
	    return 0;
    }

	/**
	 * Retrieves the renderer
	 * 
	 * @return the headerrenderer, or null in the event the headerrenderer is
	 *         not a SortHeaderRenderer.
	 */
	protected SortHeaderRenderer getRendererAt(Point where) {
		int i = columnAtPoint(where);
		// columnAtPoint gives -1 when the point lies outside every column, which yields null.
		if (i != -1) {
			TableCellRenderer t = getColumnModel().getColumn(i).getHeaderRenderer();

			if (t instanceof SortHeaderRenderer) {
				return (SortHeaderRenderer) t;
			}
		}
		return null;
	}

	protected void resetAll() {
		SortHeaderRenderer rend[] = getSortRenderers();
		for (int i = 0; i < rend.length; i++) {
			rend[i].setDarkened(false);
			if(SortHeaderRenderer.renderCount != 0) {
				break;
			}
		}
	}

	public void clearSort() {
		SortHeaderRenderer rend[] = getSortRenderers();
		for (int i = 0; i < rend.length; i++) {
			rend[i].setPadding(3);
			if(SortHeaderRenderer.renderCount != 0) {
				break;
			}
		}
	}

	/**
	 * Maps Integer model column indexes to Boolean sortable flags; filled by initColumn and
	 * setSorted.
	 */
	protected Map fColumnSortStatus = new HashMap();

	public boolean isSorted(int col) {
		// Indexes never recorded count as false.
		Boolean b = (Boolean) fColumnSortStatus.get(new Integer(col));
		return b != null ? b.booleanValue() : false;
	}

	public void setAllSorted(boolean flag) {
	    // Only model indexes already in the map are visited.
	    for (Iterator i = fColumnSortStatus.keySet().iterator(); i.hasNext(); ) {
	        setSorted(((Integer) i.next()).intValue(), flag);
	        if (SortHeaderRenderer.renderCount != 0) {
	        	break;
	        }
	    }
	}

	public void setSorted(int col, boolean flag) {
		// The flag is stored even for an index initColumn never saw; the table must be a JGrid
		// with a column at that model index.
		fColumnSortStatus.put(new Integer(col), new Boolean(flag));

		TableCellRenderer c = ((JGrid)getTable()).getModelColumn(col)
				.getHeaderRenderer();
		if (!flag && c instanceof SortHeaderRenderer) {
			// Turning sorting off resets a column not already in state 3, undarkens it and
			// repaints.
			if (((SortHeaderRenderer) c).getPadding() != 3) {
				((SortHeaderRenderer) c).setPadding(3);
				((SortHeaderRenderer) c).setDarkened(false);
				resizeAndRepaint();
			}
		}
	}

	public void setMouseSensibility(int i) {
		fMouseSensibility = i;
	}

	protected EventListenerList fListenerList = new EventListenerList();

	public void addSortListener(SortingListener l) {
		// The SortingListener class is loaded by name on first use and cached in
		// sortListenerClass, which keys these listeners in the EventListenerList.
		fListenerList.add(sortListenerClass == null ? 
			(sortListenerClass = loadClass(labels[1])) : 
			sortListenerClass, l
		);
	}

	public void removeSortListener(SortingListener l) {
		fListenerList.remove(sortListenerClass == null ? 
			(sortListenerClass = loadClass(labels[1])) : 
			sortListenerClass, l
		);
	}

	public void fireSortEvent(SortEvent e) {
		Object[] listeners = fListenerList.getListenerList();
		// The list holds class and listener in pairs, so stepping by 2 from the end notifies
		// listeners in reverse order of registration.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (sortListenerClass == null ? 
					(sortListenerClass = loadClass(labels[1])) : 
					sortListenerClass)) {
				((SortingListener) listeners[i + 1]).sortChanged(e);
			}
			if(SortHeaderRenderer.renderCount != 0) {
				break;
			}
		}
	}

	public void setSortedIcon(ImageIcon i) {
		SortHeaderRenderer[] rend = getSortRenderers();
		for (int j = 0; j < rend.length; j++) {
			// ascIcon is the icon SortHeaderBorder paints for state 1.
			rend[j].setAscIcon(i);
			if(SortHeaderRenderer.renderCount != 0) {
				break;
			}
		}
	}

	public void setUnsortedIcon(ImageIcon i) {
		SortHeaderRenderer[] rend = getSortRenderers();
		for (int j = 0; j < rend.length; j++) {
			// descIcon is the icon SortHeaderBorder paints for state 2.
			rend[j].setDescIcon(i);
			if(SortHeaderRenderer.renderCount != 0) {
				break;
			}
		}
	}

	/**
	 * Single instances, so setTable and propertyChange remove the same objects they added.
	 */
	protected TableModelListener fTableModelListener = new HeaderTableModelListener(this);
	protected ComponentListener fComponentListener = new HeaderResizeListener(this);

	/**
	 * Loaded once by loadClass and shared by all headers.
	 */
	static Class sortListenerClass;
	
	private static final String[] labels;
	
	static final long serialVersionUID = -1061789881416796276L;

	protected static final String headerProperty;
	protected static final String modelProperty;

	static {
		// JTable property names fired when the model or the header is replaced.
		modelProperty = "model";
		headerProperty = "tableHeader";
		labels = new String[3];
		// labels[0] prefixes column tooltips, labels[1] names the listener type, and labels[2] is
		// the command of column action events.
		labels[0] = "Sort by ";
		labels[1] = "com.jp.comp.grid.sort.SortingListener";
		labels[2] = "columnAction";
	}

	/**
	 * Decodes a string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
			case 0:
				key = 61;
				break;
			case 1:
				key = 4;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 34;
				break;
			default:
				key = 3;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public void propertyChange(PropertyChangeEvent e) {
		// A different header installed on the table makes this one stop listening to it;
		// reinstalling this header is ignored.
		if (e.getPropertyName().equals(headerProperty)) {
			if (e.getNewValue() != this) { // another header has replaced this one on the table
				getTable().removePropertyChangeListener(this);
			} else {
				return;
			}
			if(SortHeaderRenderer.renderCount == 0) {
				return;
			}
		}

		// A model swap moves the table model listener to the new model and prepares the columns
		// again.
		if (e.getPropertyName().equals(modelProperty)) {
			if (e.getOldValue() != null) {
				((TableModel) e.getOldValue()).removeTableModelListener(fTableModelListener);
			}
			
			if (e.getNewValue() != null) {
				((TableModel) e.getNewValue()).addTableModelListener(fTableModelListener);
			}
			
			initColumns();
		}
	}

	public void setColumnModel(TableColumnModel model) {
		super.setColumnModel(model);
    	// Columns added to this model from now on are prepared through initColumn.
    	if(getColumnModel() != null) {
	    	getColumnModel().addColumnModelListener(new HeaderColumnModelListener(this));
    	}
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) {
			// A missing listener class surfaces as an error instead of a checked exception.
			throw new NoClassDefFoundError(ex.getMessage());
		} 
	}
}
