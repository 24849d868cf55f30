/*
 * Declares a registry contract for adding and removing AWT components.
 */
package dev.gui;

import java.awt.Component;

/**
 * Registry for Components
 */
public interface ComponentRegistry 
{

   void addComponent(Component c);
   
   void removeComponent(Component c);
}
