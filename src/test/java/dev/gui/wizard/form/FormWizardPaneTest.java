package dev.gui.wizard.form;

import static dev.gui.wizard.DialogDriver.answer;
import static dev.gui.wizard.DialogDriver.click;
import static dev.gui.wizard.DialogDriver.find;
import static dev.gui.wizard.DialogDriver.later;
import static dev.gui.wizard.DialogDriver.now;
import static dev.gui.wizard.DialogDriver.press;
import static dev.gui.wizard.DialogDriver.waitUntilHidden;
import static dev.gui.wizard.DialogDriver.waitUntilShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dev.gui.wizard.WizardDialog;

import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

public class FormWizardPaneTest {

	@Test
	public void requiredFieldIsCheckedAndValuesAreReturnedByName() throws Exception {
		final WizardDialog wizard = new WizardDialog();
		final FormWizardPane form = new FormWizardPane();
		form.setItems(new FormItem[] {
			new CheckFormItem("Your details"),
			new TextFormItem("name", "Name", null, null, true, "First and last name"),
			new NumberFormItem("seats", "Seats", null, "3"),
			new BooleanFormItem("news", "Send me news", null, true),
			new ListFormItem(ListFormItem.TYPE_CHOICE, "os", "System", null,
				new String[] {"win=Windows,lin=Linux"}, "lin"),
			new ListFormItem(ListFormItem.TYPE_CHECK, "size", "Size", null,
				new String[] {"s=Small,l=Large"}, "s"),
			new ListFormItem(ListFormItem.TYPE_LIST, "lang", "Languages", null,
				new String[] {"en=English,de=German,fr=French"}, "en;fr")});
		wizard.addPane(form);
		try {
			later(new Runnable() {
				public void run() {
					wizard.showModal();
				}
			});
			waitUntilShowing(wizard);
			AbstractButton finish = (AbstractButton)find(wizard.getContentPane(), AbstractButton.class, "Finish");

			press(finish);
			answer(UIManager.getString("OptionPane.okButtonText"));
			assertTrue(wizard.isShowing());

			final JTextField name = (JTextField)find(form.getPanel(), JTextField.class, null);
			now(new Runnable() {
				public void run() {
					name.setText("Ada Lovelace");
				}
			});
			click((AbstractButton)find(form.getPanel(), AbstractButton.class, "Large"));
			click(finish);
			waitUntilHidden(wizard);
			assertEquals(1, wizard.getResult());

			Map values = form.getValues();
			assertEquals("Ada Lovelace", values.get("name"));
			assertEquals("3", values.get("seats"));
			assertEquals("true", values.get("news"));
			assertEquals("lin", values.get("os"));
			assertEquals("l", values.get("size"));
			assertEquals("en;fr", values.get("lang"));
			assertEquals(6, values.size());
		} finally {
			wizard.dispose();
		}
	}

	@Test
	public void otherEntriesGiveTheListedOrTypedValue() {
		ListFormItem lang = new ListFormItem(ListFormItem.TYPE_LIST, "lang", "Languages", null,
			new String[] {"en=English,de=German"}, null);
		lang.setAllowOther(true);
		ListFormItem os = new ListFormItem(ListFormItem.TYPE_CHOICE, "os", "System", null,
			new String[] {"win=Windows,lin=Linux"}, "lin");
		os.setAllowOther(true);
		FormWizardPane form = new FormWizardPane();
		form.setItems(new FormItem[] {lang, os});

		JList list = (JList)find(form.getPanel(), JList.class, null);
		list.setSelectedIndex(list.getModel().getSize() - 1);
		((JTextField)find(form.getPanel(), JTextField.class, null)).setText("Welsh");
		Map values = form.getValues();
		assertEquals("Welsh", values.get("lang"));
		// the listed default is chosen in the list, not entered as another value
		assertEquals("lin", ((JComboBox)find(form.getPanel(), JComboBox.class, null)).getSelectedItem());
	}
}
