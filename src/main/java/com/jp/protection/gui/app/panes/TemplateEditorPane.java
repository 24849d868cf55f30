/*
 * Turns TextEditorPane into an editor for FreeMarker templates, choosing a one-line field or a
 * multi-line area in createEditor. On bind with a host it adds popup groups whose actions insert
 * expressions of the form ${(type.entry)!} for customer, product, launcher-config, vendor and
 * license values. The insert texts are built by shared static MessageFormat objects that read one
 * shared argument array. getTextValue renders the template against the current product when one is
 * set, so the inherited refresh preview shows the rendered result.
 */
package com.jp.protection.gui.app.panes;

import com.jp.protection.priv.licensing.TemplateRenderer;
import com.jp.protection.priv.products.Product;

import dev.gui.border.SideBorder;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.EditorHost;
import dev.kit.appshell.comp.InsertTextAction;
import dev.util.StringUtil;

import java.text.MessageFormat;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.syntax.jedit.JEditTextArea;
import jedit.JEditTextField;
import jedit.FreeMarkerTokenMarker;

public class TemplateEditorPane extends TextEditorPane
{
	/**
	 * Read in createEditor and bind, so it only matters if set before bind; the constructors set
	 * it.
	 */
	protected boolean singleLine = false;
	/**
	 * When false, bind leaves out the customer group.
	 */
	protected boolean showHeader = true;
	
	public TemplateEditorPane()
	{
		
	}
	
	public TemplateEditorPane(boolean singleLine)
	{
		this.singleLine = singleLine;
	}
	
	public TemplateEditorPane(boolean singleLine, boolean showHeader)
	{
		this.singleLine = singleLine;
		this.showHeader = showHeader;
	}
	
	@Override
	protected JEditTextArea createEditor()
	{
		JEditTextArea area = singleLine ? new JEditTextField() : new TemplateTextArea(this);
		area.setTokenMarker(new FreeMarkerTokenMarker());
		return area;
	}

	/**
	 * Indices 0 to 5 are entry types and menu titles; 6 to 9 are MessageFormat patterns, where
	 * quoted braces are literal.
	 */
	private static final String[] strings = {"product", "Vendor", "product.launcherConfig", "customer", "license", "Launcher config", "{1}|", "$'{'({0}.{1})!'}'|", "Inserts {0}", "Inserts the value of {0}"};

	protected static SideBorder frameBorder = new SideBorder(true, false, false, true);
	
	protected static Border border = new CompoundBorder(frameBorder, new EmptyBorder(0, 0, -1, -1));
	protected static final String[] productEntries =
	{
		"ID", "name",
		"majorVersion", "minorVersion",
		"productEditionsSize", "securityAlgorithm",
		"digestAlgorithm", "debugFlags",
		"launcherConfig.licenseFolder", "launcherConfig.licenseResourceFolder"
	};

	protected static final String[] launcherConfigEntries =
	{
		"licenseFileName", "licenseTextCommercial",
		"licenseTextEvaluation"
	};
	
	protected static final String[] vendorEntries =
	{
		"launcherConfig.company", "launcherConfig.copyright",
		"launcherConfig.companyLogo"
	};
	
	protected static final String[] vendorEntryTitles =
	{
		"Company", "Copyright",
		"Company logo"
	};
	
	/**
	 * Entries may carry a FreeMarker built-in, so "licenseIssueDate?date" inserts
	 * ${(license.licenseIssueDate?date)!}|.
	 */
	protected static final String[] licenseEntries =
	{
		"licenseNumber", "licenseTypeName",
		"userLicensingModelName", "licenseIssueDate?date",
		"licenseExpireDate?date", "numberCopies", 
		"productName", strings[0], "productEditionName",
		"productMajorVersion", "productMinorVersion"
	};
	
	protected static final String[] customerEntries =
	{
		"title", "firstName",
		"lastName", "company", 
		"address", "city", 
		"zip", "state", 
		"country", "phone", 
		"email"
	};
	
	/**
	 * Fills slot 0 of the shared array; for "city" the result is "Inserts the value of city".
	 */
	protected String formatNote(String note)
	{
		formatArgs[0] = note;
		return noteFormat.format(formatArgs);
	}

	/**
	 * The quoted braces are literal, so ("customer", "city") gives "${(customer.city)!}|"; the !
	 * default makes a missing value render as empty.
	 */
	protected String formatEntry(String entryType, String entry)
	{
		formatArgs[0] = entryType;
		formatArgs[1] = entry;
		return entryFormat.format(formatArgs);
	}

	/**
	 * For "Total" the result is "Inserts Total".
	 */
	protected String formatTitle(String titleValue)
	{
		formatArgs[0] = titleValue;
		return titleFormat.format(formatArgs);
	}

	/**
	 * The pattern uses only argument 1, so the name is ignored: ("Total", "abc") gives "abc|".
	 */
	protected String formatPair(String name, String value)
	{
		formatArgs[0] = name;
		formatArgs[1] = value;
		return pairFormat.format(formatArgs);
	}
	
	/**
	 * The menu title falls back to entryType. A non-null entryTitles must be at least as long as
	 * entries, otherwise the loop throws ArrayIndexOutOfBoundsException. Example: the Vendor group
	 * uses type "product", so "launcherConfig.company" appears as "Company" and inserts
	 * ${(product.launcherConfig.company)!}|.
	 */
	public void addGroup(String menuTitle, String entryType, String[] entries, String[] entryTitles)
	{
		ActionGroup group = new ActionGroup(menuTitle != null ? menuTitle : entryType);
		group.setPopup(true);
		for (int i = 0; i < entries.length; i++)
		{
			String entry = entries[i];
			String entryTitle = entryTitles != null ? entryTitles[i] : entry;
			InsertTextAction action = new InsertTextAction(
				host,
				entryTitle, 
				formatNote(entry),
				formatEntry(entryType, entry)
			);
			group.addAction(action);
		}
		host.getActionGroup().addGroup(group);
	}
	
	/**
	 * Adds one action at the top level of the host's group, not inside a popup group, inserting
	 * actualText followed by "|".
	 */
	public void addItem(String textName, String actualText)
	{
		host.getActionGroup().addAction(new InsertTextAction(
			host,
			textName, 
			formatTitle(textName),
			formatPair(textName, actualText)
		));
	}

	@Override
	public void bind(EditorHost host)
	{
		// The superclass call must come first: it stores host, which addGroup uses.
		super.bind(host);
		if (host != null)
		{
			if (showHeader)
				addGroup(null, strings[3], customerEntries, null);
			
			addGroup(null, strings[0], productEntries, null);
			// Launcher-config entries use the dotted type "product.launcherConfig", giving
			// ${(product.launcherConfig.licenseFileName)!}| for example.
			addGroup(strings[5], strings[2], launcherConfigEntries, null);
			addGroup(strings[1], strings[0], vendorEntries, vendorEntryTitles);
			addGroup(null, strings[4], licenseEntries, null);
		}
	}

	static final MessageFormat entryFormat = new MessageFormat(strings[7]);
	static final MessageFormat noteFormat = new MessageFormat(strings[9]);
	static final MessageFormat pairFormat = new MessageFormat(strings[6]);
	static final MessageFormat titleFormat = new MessageFormat(strings[8]);
	/**
	 * Shared by all instances; each format method overwrites the slots its pattern reads just
	 * before formatting.
	 */
	static final Object[] formatArgs = new Object[10];
	
	protected Product product;

	public Product getProduct()
	{
		return product;
	}

	public void setProduct(Product product)
	{
		this.product = product;
	}
	
	/**
	 * Returns the raw text when no product is set or the text is blank. Otherwise it renders with
	 * TemplateRenderer and passes null as the first argument.
	 */
	@Override
	public String getTextValue()
	{
		String result = super.getTextValue();
		if (product != null && !StringUtil.isBlank(result))
			result = TemplateRenderer.renderForProduct(null, result, product);
		return result;
	}

	// decodes the obfuscated string constants
	private static char[] decodeChars(String s)
	{
		char[] buffer = s.toCharArray();
		char buffer2[] = buffer;
		do
		{
		    if(buffer2.length >= 2)
		        return buffer;
		    buffer = buffer2;
		    buffer2 = buffer;
		} while(buffer2.length == 0);
		buffer = buffer2;
		buffer2[0] = (char)(buffer2[0] ^ 96);
		return buffer;
	}
	private static String decodeString(char[] buffer)
	{
		int count = buffer.length;
		int i = 0;
		boolean check = count > 1;
		while (true)
		{
			if (check && count <= i)
				return new String(buffer).intern();
			int key;
			switch (i % 5)
			{
				case 0: key = 59; break;
				case 1: key = 66; break;
				case 2: key = 26; break;
				case 3: key = 86; break;
				default: key = 96; break;
			}
			buffer[i] = (char)(buffer[i] ^ key);
			i++;
			check = true;
		}
	}
}
