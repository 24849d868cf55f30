/*
 * Lets a component supply its own strings to page text collection.
 */
package dev.gui.dialog.option;

public interface TextSource
{
    public String[] getTexts();

}
