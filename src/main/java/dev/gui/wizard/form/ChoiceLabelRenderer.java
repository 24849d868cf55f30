package dev.gui.wizard.form;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the choices of a ChoiceFieldEditor: the combo box holds the
 * values, the list shows the label that belongs to each value.
 */
class ChoiceLabelRenderer extends DefaultListCellRenderer {
    static final long serialVersionUID = 1L;
    final ChoiceFieldEditor editor;

    ChoiceLabelRenderer(ChoiceFieldEditor editor) {
        this.editor = editor;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        Object text = value;
        if (editor.values != null && editor.labels != null) {
            for (int i = 0; i < editor.values.length; i++) {
                if (editor.values[i].equals(value)) {
                    text = editor.labels[i];
                    break;
                }
            }
        }
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
