package dev.gui.wizard;

import java.beans.PropertyChangeEvent;

/**
 * Hands a change of an operation to its progress pane on the event
 * dispatch thread.
 */
class PropertyChangeTask implements Runnable {
    final ProgressWizardPane pane;
    final PropertyChangeEvent event;
    final Operation operation;

    PropertyChangeTask(ProgressWizardPane pane, PropertyChangeEvent event, Operation operation) {
        this.pane = pane;
        this.event = event;
        this.operation = operation;
    }

    public void run() {
        pane.propertyChange(event);
    }
}
