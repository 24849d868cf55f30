package dev.gui;

/**
 * Implemented by components providing a TreeToolTipHandler
 */
public interface ToolTipHandlerProvider {

   TreeToolTipHandler getToolTipHandler();
}
