package dev.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Dialog of the toolkit: keeps a result code, closes with the cancel result
 * on Escape, centres itself on its owner, keeps its watermark component in
 * the top-right corner of its content and shows message boxes.
 */
public class JCDialog extends JDialog {
	static final long serialVersionUID = 4391186014721554602L;

	/** Result of a dialog that has not been closed by a button. */
	public static final int RESULT_NONE = 0;
	public static final int RESULT_OK = 1;
	public static final int RESULT_CANCEL = 2;

	public static int mode;

	protected int fResult = RESULT_NONE;
	protected Component fWatermarkComponent;
	protected DialogKeyDispatcher fKeyDispatcher = new DialogKeyDispatcher(this);
	protected WatermarkResizeListener fWatermarkResizeListener = new WatermarkResizeListener(this);

	public JCDialog() {
		super();
	}

	public JCDialog(Frame owner) {
		super(owner);
	}

	public JCDialog(Dialog owner) {
		super(owner);
	}

	public JCDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public JCDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	public JCDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public JCDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * Whether dialogs leave extra space above their button row; set by the
	 * UIManager key "JCDialog.compactLayout".
	 */
	public static boolean isCompactLayout() {
		return UIManager.getBoolean("JCDialog.compactLayout");
	}

	/** The result the dialog was closed with (RESULT_OK, RESULT_CANCEL ...). */
	public int getResult() {
		return fResult;
	}

	public void setResult(int result) {
		fResult = result;
	}

	/** Centres the dialog on its owner, or on the screen without one. */
	public void centerOnParent() {
		setLocationRelativeTo(getOwner());
	}

	@Override
	public void addNotify() {
		super.addNotify();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(fKeyDispatcher);
	}

	@Override
	public void removeNotify() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(fKeyDispatcher);
		super.removeNotify();
	}

	/**
	 * Receives the key events of the components in this dialog before they
	 * do: Escape closes the dialog with the cancel result unless a popup
	 * menu is open.
	 */
	public void handleKeyEvent(KeyEvent event) {
		if (event.getID() == KeyEvent.KEY_PRESSED && event.getKeyCode() == KeyEvent.VK_ESCAPE
			&& event.getModifiers() == 0
			&& MenuSelectionManager.defaultManager().getSelectedPath().length == 0) {
			event.consume();
			closeDialog(RESULT_CANCEL);
		}
	}

	/** Hides the dialog with the given result. */
	protected void closeDialog(int result) {
		setResult(result);
		setVisible(false);
	}

	public static void showErrorMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, getWindowTitle(parent), JOptionPane.ERROR_MESSAGE);
	}

	public static void showMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, getWindowTitle(parent), JOptionPane.INFORMATION_MESSAGE);
	}

	/** Asks a yes/no question; returns JOptionPane.YES_OPTION or NO_OPTION. */
	public static int showConfirmDialog(Component parent, String message) {
		return JOptionPane.showConfirmDialog(parent, message, getWindowTitle(parent), JOptionPane.YES_NO_OPTION);
	}

	// title of the window that holds the component
	private static String getWindowTitle(Component c) {
		Window window = (c == null || c instanceof Window) ? (Window)c : SwingUtilities.getWindowAncestor(c);
		if (window instanceof Dialog)
			return ((Dialog)window).getTitle();
		if (window instanceof Frame)
			return ((Frame)window).getTitle();
		return null;
	}
}
