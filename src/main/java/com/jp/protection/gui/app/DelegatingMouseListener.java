package com.jp.protection.gui.app;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Passes the mouse events of a component on to another listener.
 */
public class DelegatingMouseListener implements MouseListener {

    protected MouseListener fDelegate;

    public DelegatingMouseListener(MouseListener delegate) {
        fDelegate = delegate;
    }

    public void mouseClicked(MouseEvent e) {
        fDelegate.mouseClicked(e);
    }

    public void mousePressed(MouseEvent e) {
        fDelegate.mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        fDelegate.mouseReleased(e);
    }

    public void mouseEntered(MouseEvent e) {
        fDelegate.mouseEntered(e);
    }

    public void mouseExited(MouseEvent e) {
        fDelegate.mouseExited(e);
    }
}
