package com.jp.comp.pane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import dev.Customer;

public class CustomerPaneTest {

	private CustomerPane pane;

	@Before
	public void setUp() {
		pane = new CustomerPane();
		pane.loadCustomer(customer("US", "NY"));
	}

	private static Customer customer(String country, String state) {
		Customer customer = new Customer();
		customer.setFirstName("Ada");
		customer.setLastName("Lovelace");
		customer.setTitle("Dr.");
		customer.setCompany("Analytical Engines");
		customer.setPhone("+1 212 555 0100");
		customer.setEmail("ada@example.org");
		customer.setAddress("1 Main Street");
		customer.setCity("New York");
		customer.setZip("10001");
		customer.setState(state);
		customer.setCountry(country);
		return customer;
	}

	private String validate() throws Exception {
		MessageBoxes.Check check = new MessageBoxes.Check() {
			boolean check() {
				return pane.validateFields();
			}
		};
		String message = MessageBoxes.messageOf(check);
		assertEquals(message == null, check.result);
		return message;
	}

	@Test
	public void storesWhatItLoadedAndAcceptsIt() throws Exception {
		Customer stored = new Customer();
		pane.storeCustomer(stored);
		assertEquals("Ada", stored.getFirstName());
		assertEquals("Dr.", stored.getTitle());
		assertEquals("ada@example.org", stored.getEmail());
		assertEquals("10001", stored.getZip());
		assertEquals("NY", stored.getState());
		assertEquals("United States", stored.getCountry());
		assertNull(validate());

		// the state is asked for in the US and Canada only
		pane.loadCustomer(customer("DE", "NY"));
		assertFalse(pane.cbxState.isEnabled());
		assertNull(validate());
		pane.storeCustomer(stored);
		assertNull(stored.getState());
		assertEquals("Germany", stored.getCountry());
	}

	@Test
	public void refusesMissingRequiredFields() throws Exception {
		pane.edtCompany.setText(" ");
		assertEquals("Please enter the company.", validate());
		pane.edtCompany.setText("Analytical Engines");
		pane.edtTitle.setText("");
		pane.cbxState.setSelectedItem(null);
		assertEquals("Please choose the state.", validate());
	}

	@Test
	public void refusesBadEmailAddresses() throws Exception {
		String[][] cases = {
			{ "", "Please enter the e-mail address." },
			{ "ada.example.org", "The e-mail address must contain one @ sign." },
			{ "ada@home@example.org", "The e-mail address must contain one @ sign." },
			{ "@example.org", "The e-mail address needs a user name before the @ sign." },
			{ "ada@ ", "The e-mail address needs a domain after the @ sign." },
			{ "ada@localhost", "The domain of the e-mail address must contain a dot." },
		};
		for (int i = 0; i < cases.length; i++) {
			pane.edtEmail.setText(cases[i][0]);
			assertEquals(cases[i][0], cases[i][1], validate());
		}

		pane.edtEmail.setText("ada@example.org");
		pane.setConfirmEmail(true);
		pane.edtConfirmEmail.setText("ADA@example.org");
		assertNull(validate());
		pane.edtConfirmEmail.setText("bob@example.org");
		assertEquals("The e-mail addresses do not match.", validate());
	}
}
