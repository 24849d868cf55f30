/*
 * EventDispatcher.forComponent returns the dispatcher of a component's nearest ancestor container
 * that implements this interface.
 */
package dev.util;

public interface DispatcherHolder {
	public EventDispatcher getDispatcher();
}
