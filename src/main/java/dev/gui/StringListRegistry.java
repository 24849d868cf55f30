package dev.gui;

/**
 * Registry for String values
 */
public interface StringListRegistry {

   void addItems(String[] items);

   void removeItems(String[] items);
}
