/*
 * Forwards every action event from its StringComboBox back to that combo's onChange, so all of its
 * actions share one handler.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandListener implements ActionListener
{
    private final StringComboBox owner;

    CommandListener(final StringComboBox owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        this.owner.onChange();
    }
}
