/*
 * Supplies the key of each BasicAction it is given, taking it from the action itself.
 */
package com.jp.comp.grid;

import dev.gui.actions.BasicAction;

/**
 * Provides the key of a BasicAction.
 */
class ActionKeyProvider implements dev.util.KeyProvider {

    private final JGrid grid;

    ActionKeyProvider(JGrid grid) {
        this.grid = grid;
    }

    /**
     * Casts without checking, so a non-action argument throws.
     */
    public Object getKeyForObject(Object obj) {
        return ((BasicAction)obj).getKey();
    }

    static final long serialVersionUID = 7518691436178894319L;
}
