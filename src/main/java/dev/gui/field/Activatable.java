package dev.gui.field;

/**
 * Components that can be activated, for example by the find shortcut.
 */
public interface Activatable
{
	/** Tells this object to prepare itself for use. */
    public void activate(); 
}
