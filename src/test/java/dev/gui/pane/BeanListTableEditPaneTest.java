package dev.gui.pane;

import static dev.gui.wizard.DialogDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BeanListTableEditPaneTest {

	public static class Item {
		private String name;
		private int size;

		public Item() {
		}

		public Item(String name, int size) {
			this.name = name;
			this.size = size;
		}

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getSize() { return size; }
		public void setSize(int size) { this.size = size; }
	}

	// creates "new" items; an edit upper-cases the name, unless refused
	static class ItemPane extends BeanListTableEditPane {
		static final long serialVersionUID = 1L;
		boolean refuseEdit;

		@Override
		protected Object createBean() {
			return new Item("new", 9);
		}

		@Override
		protected boolean isValidBean(Object bean) {
			if (refuseEdit)
				return false;
			((Item) bean).setName(((Item) bean).getName().toUpperCase());
			return true;
		}
	}

	private JFrame frame;
	private ItemPane pane;
	private BeanTableModel model;
	private List items;

	@Before
	public void setUp() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				model = new BeanTableModel(new TableColumnEx[] {
						new TableColumnEx(0, 100, "name", "Name"),
						new TableColumnEx(1, 50, "size", "Size") }, Item.class);
				List list = new ArrayList();
				list.add(new Item("b", 2));
				list.add(new Item("a", 1));
				list.add(new Item("c", 3));
				model.setBeanList(list);
				items = model.getBeanList();
				pane = new ItemPane();
				model.installColumns(pane.getTable());
				pane.setBeanList(items);
				frame = new JFrame();
				frame.getContentPane().add(pane);
				frame.pack();
				frame.setVisible(true);
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
			}
		});
	}

	@Test
	public void addEditAndDeleteThroughTheButtons() throws Exception {
		assertFalse(pane.isModified());
		assertFalse(pane.btnUpdate.isEnabled());

		click(pane.btnAdd);
		assertEquals(4, items.size());
		assertEquals(4, model.getRowCount());
		assertEquals("new", model.getValueAt(3, 0));
		assertEquals(Integer.valueOf(9), model.getValueAt(3, 1));
		assertEquals(3, pane.getTable().getSelectedRow());
		assertTrue(pane.isModified());
		assertFalse(pane.btnMoveDown.isEnabled());

		select(0);
		pane.refuseEdit = true;
		click(pane.btnUpdate);
		assertEquals("b", model.getValueAt(0, 0));
		pane.refuseEdit = false;
		click(pane.btnUpdate);
		assertEquals("B", model.getValueAt(0, 0));
		assertEquals("B", ((Item) items.get(0)).getName());

		select(1);
		click(pane.btnDelete);
		assertEquals(3, items.size());
		assertEquals("c", model.getValueAt(1, 0));
		assertEquals(1, pane.getTable().getSelectedRow());

		// deleting the last row selects the row before it
		select(2);
		click(pane.btnDelete);
		assertEquals(2, model.getRowCount());
		assertEquals(1, pane.getTable().getSelectedRow());
		assertEquals("c", ((Item) pane.getSelectedBean()).getName());
	}

	@Test
	public void movesAndSortsRows() throws Exception {
		select(1);
		click(pane.btnMoveUp);
		assertEquals("a", ((Item) items.get(0)).getName());
		assertEquals(0, pane.getTable().getSelectedRow());
		assertFalse(pane.btnMoveUp.isEnabled());

		click(pane.btnMoveDown);
		click(pane.btnMoveDown);
		assertEquals("a", model.getValueAt(2, 0));
		assertEquals(2, pane.getTable().getSelectedRow());

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				model.sortBy("name", true);
			}
		});
		assertEquals("a,b,c", names(model));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				model.sortBy("size", false);
			}
		});
		assertEquals("c,b,a", names(model));
		assertEquals("c", ((Item) items.get(0)).getName());
	}

	private static String names(TableModel model) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < model.getRowCount(); i++)
			sb.append(i > 0 ? "," : "").append(model.getValueAt(i, 0));
		return sb.toString();
	}

	private void select(final int row) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane.selectRow(row);
			}
		});
	}
}
