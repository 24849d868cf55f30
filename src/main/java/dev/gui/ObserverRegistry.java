/*
 * An observer that also lets other observers be added and removed.
 */
package dev.gui;

/**
 * Registry for Observers
 */
public interface ObserverRegistry
   extends Observer
{

   void addListener(Observer o);

   void removeListener(Observer o);
}
