package com.jp.protection.pub;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes the protected product to the runtime: its ID, name, edition and
 * version, the vendor, the links the wizards show and the texts of the
 * product info dialog.
 */
public class ProductInfo implements Serializable {

	public static final long serialVersionUID = 1L;

	protected String fID;

	protected String fName;

	protected String fFullName;

	protected String fProductEditionID;

	protected String fProductEditionName;

	protected int fMajorVersion;

	protected int fMinorVersion;

	protected String fCompany;

	protected String fCopyright;

	protected String fContactName;

	protected String fPreferencesName;

	protected List fLinks = new ArrayList();

	protected Map fProductEditions = new LinkedHashMap();

	protected String fLabel;

	protected String fNote;

	protected String fCaption;

	protected String fHint;

	protected String fSubtitle;

	protected String fFooter;

	protected String fMessageTemplate;

	protected String fMessage;

	protected transient PropertyChangeSupport changeSupport;

	public ProductInfo() {
	}

	/** Returns the product ID. */
	public String getProduct() {
		return fID;
	}

	public void setID(String id) {
		fID = id;
	}

	public String getProductName() {
		return fName;
	}

	public void setName(String name) {
		fName = name;
	}

	public String getFullName() {
		return fFullName;
	}

	public void setFullName(String fullName) {
		fFullName = fullName;
	}

	/** Returns the ID of the product edition. */
	public String getProductEdition() {
		return fProductEditionID;
	}

	public String getEdition() {
		return getProductEdition();
	}

	public void setProductEditionID(String productEditionID) {
		fProductEditionID = productEditionID;
	}

	public void setProductEditionName(String productEditionName) {
		fProductEditionName = productEditionName;
	}

	public void addProductEdition(String id, String name) {
		fProductEditions.put(id, name);
	}

	public int getMajorVersion() {
		return fMajorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		fMajorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return fMinorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		fMinorVersion = minorVersion;
	}

	public void setCompany(String company) {
		fCompany = company;
	}

	public void setCopyright(String copyright) {
		fCopyright = copyright;
	}

	public String getContactName() {
		return fContactName;
	}

	/** Returns the name of the preferences node of the product, or null to use the product name. */
	public String getPreferencesName() {
		return fPreferencesName;
	}

	/** Returns the list of ProductInfoLink. */
	public List getLinks() {
		return fLinks;
	}

	/** Returns the link with the given name, or null. */
	public ProductInfoLink getLink(String name) {
		for (Iterator i = fLinks.iterator(); i.hasNext();) {
			ProductInfoLink link = (ProductInfoLink) i.next();
			if (link.getName() != null && link.getName().equals(name)) {
				return link;
			}
		}
		return null;
	}

	public String getLabel() {
		return fLabel;
	}

	public void setLabel(String label) {
		fLabel = label;
	}

	public String getNote() {
		return fNote;
	}

	public void setNote(String note) {
		fNote = note;
	}

	public String getCaption() {
		return fCaption;
	}

	public void setCaption(String caption) {
		fCaption = caption;
	}

	public String getHint() {
		return fHint;
	}

	public void setHint(String hint) {
		fHint = hint;
	}

	public String getSubtitle() {
		return fSubtitle;
	}

	public void setSubtitle(String subtitle) {
		fSubtitle = subtitle;
	}

	public String getFooter() {
		return fFooter;
	}

	public void setFooter(String footer) {
		fFooter = footer;
	}

	/** Returns the MessageFormat pattern of the detail text; {0} is the URL-encoded message. */
	public String getMessageTemplate() {
		return fMessageTemplate;
	}

	public void setMessageTemplate(String messageTemplate) {
		fMessageTemplate = messageTemplate;
	}

	public String getMessage() {
		return fMessage;
	}

	public void setMessage(String message) {
		fMessage = message;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		changeSupport.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		if (changeSupport != null) {
			changeSupport.removePropertyChangeListener(listener);
		}
	}

	/** Lets a wizard pane hear the changes of this product info. */
	public void attachPane(PropertyChangeListener pane) {
		addPropertyChangeListener(pane);
	}

	public void detachPane(PropertyChangeListener pane) {
		removePropertyChangeListener(pane);
	}

	/**
	 * A link the wizards show: a name, a caption, a URL and a tooltip.
	 */
	public static class ProductInfoLink implements Serializable {

		public static final long serialVersionUID = 1L;

		protected String fName;

		protected String fCaption;

		protected String fUrl;

		protected String fTooltip;

		public ProductInfoLink(String name, String caption, String url, String tooltip) {
			fName = name;
			fCaption = caption;
			fUrl = url;
			fTooltip = tooltip;
		}

		public String getName() {
			return fName;
		}

		public String getKey() {
			return getName();
		}

		public String getCaption() {
			return fCaption;
		}

		public String getLabel() {
			return getCaption();
		}

		public String getText() {
			return getCaption();
		}

		public String getUrl() {
			return fUrl;
		}

		public String getTooltip() {
			return fTooltip;
		}

		public String getDescription() {
			return getTooltip();
		}
	}
}
