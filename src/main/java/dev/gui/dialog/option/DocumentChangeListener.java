/*
 * Forwards every text insertion and removal in a watched document to the option dialog's
 * onDocumentChanged, so edits reach the dialog through one method.
 */
package dev.gui.dialog.option;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener
{
    final OptionDialog dialog;

    DocumentChangeListener(OptionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e)
    {
        dialog.onDocumentChanged();
    }

    public void removeUpdate(DocumentEvent e)
    {
        dialog.onDocumentChanged();
    }

    /**
     * Attribute-only changes leave the text as it was, so they are ignored.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }
}
