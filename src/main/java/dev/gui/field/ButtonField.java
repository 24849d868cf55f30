package dev.gui.field;

import dev.gui.JTextFieldEx;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A field component with a button at its right side. A click on the button
 * is passed on to the action listeners of this component, with this
 * component as the source and {@link #BUTTON_COMMAND} as the command.
 */
public class ButtonField extends JPanel implements ActionListener
{
	/** Action command of the events fired for a click on the button. */
	public static final String BUTTON_COMMAND = "browse";

	/** The field, a text field unless another component is given. */
	protected JComponent fField;

	/** The button at the right side of the field. */
	protected AbstractButton fButton = new JButton("...");

	static final long serialVersionUID = 2219360935481522650L;

	/**
	 * Creates a button field around the given component; with null, a text
	 * field is used.
	 */
	public ButtonField(JComponent c)
	{
		super(new BorderLayout(2, 0));
		fButton.setMargin(new Insets(0, 4, 0, 4));
		fButton.setActionCommand(BUTTON_COMMAND);
		fButton.addActionListener(this);
		add(fButton, BorderLayout.EAST);
		setField(c != null ? c : new JTextFieldEx());
	}

	/** Returns the field component. */
	public JComponent getEditor()
	{
		return fField;
	}

	/** Returns the field component if it is a text component, otherwise null. */
	public JTextComponent getTextComponent()
	{
		return (fField instanceof JTextComponent) ? (JTextComponent) fField : null;
	}

	/** Replaces the field component. */
	public void setField(JComponent c)
	{
		if (fField != null) {
			remove(fField);
		}
		fField = c;
		if (fField != null) {
			add(fField, BorderLayout.CENTER);
		}
		revalidate();
	}

	/** Sets the number of columns of a text field. */
	public void setFieldColumns(int columns)
	{
		if (fField instanceof JTextField) {
			((JTextField) fField).setColumns(columns);
		}
	}

	/** Sets the preferred width of the field component. */
	public void setFieldSize(int width)
	{
		fField.setPreferredSize(null);
		fField.setPreferredSize(new Dimension(width, fField.getPreferredSize().height));
		// a text field with columns takes its width from them, unless set
		if (fField instanceof JTextFieldEx) {
			((JTextFieldEx) fField).setPreferredWidth(width);
		}
		revalidate();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (fField != null) {
			fField.setEnabled(enabled);
		}
		fButton.setEnabled(enabled);
	}

	/** Adds a listener for clicks on the button. */
	public void addActionListener(ActionListener l)
	{
		listenerList.add(ActionListener.class, l);
	}

	/**
	 * Passes a click on the button on to the action listeners.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == fButton) {
			fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
					fButton.getActionCommand(), event.getWhen(), event.getModifiers()));
		}
	}

	protected void fireActionPerformed(ActionEvent event)
	{
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(event);
			}
		}
	}
}
