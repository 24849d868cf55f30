package dev.gui.wizard.form;

import java.util.Iterator;

/**
 * Gives focus to the first form component that accepts it.
 */
class ComponentScanner implements Runnable {
    /**
     * The master pane created this scanner.
     */
    final FormWizardPane pane;

    /**
     * Create a <code>ComponentScanner</code> for the specified pane.
     *
     * @param pane the pane that created this scanner
     */
    ComponentScanner(FormWizardPane pane) { this.pane = pane; }

    /**
     * Focus the first component that accepts focus.
     */
    public void run() {
        for (Iterator iterator =
             pane.fFormComponents.iterator();
             iterator.hasNext();) {
            FieldEditor component = (FieldEditor) iterator.next();
            if (component.focus()) {
                break;
            }
        }
    }
}
