package dev;

import java.io.Serializable;

/**
 * Contact data of a licence customer.
 */
public class Customer implements Serializable {
	static final long serialVersionUID = 4526130861367219387L;

	/**
	 * Names of the bean properties of a customer.
	 */
	public static final String[] PROPERTIES = new String[] {
		"firstName", "lastName", "title", "company", "phone", "email",
		"address", "city", "zip", "state", "country"
	};

	protected String firstName;
	protected String lastName;
	protected String title;
	protected String company;
	protected String phone;
	protected String email;
	protected String address;
	protected String city;
	protected String zip;
	protected String state;
	protected String country;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
