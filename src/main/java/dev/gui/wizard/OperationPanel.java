package dev.gui.wizard;

import javax.swing.JLabel;

/**
 * Shows an operation in a ProgressWizardPane: the icon of its step and its
 * title, with the description as tool tip.
 */
public class OperationPanel extends JLabel {
    static final long serialVersionUID = 1L;

    public OperationPanel() {
        setIconTextGap(8);
    }

    /** Shows the current state of the operation. */
    public void refresh(Operation operation) {
        setIcon(ProgressWizardPane.iconForStep(operation.getStep()));
        setText(operation.getTitle());
        setToolTipText(operation.getDescription());
    }
}
