package dev.gui;

import java.util.EventListener;

/**
 * Marker of the objects an ObserverRegistry notifies.
 */
public interface Observer extends EventListener {
}
