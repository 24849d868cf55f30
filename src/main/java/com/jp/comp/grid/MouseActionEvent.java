package com.jp.comp.grid;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * An action event that carries the originating mouse event.
 *
 */
public class MouseActionEvent extends ActionEvent {

    protected int modifiers;

    protected MouseEvent mouseEvent;

    public MouseActionEvent(Object source, int id, String command, int modifiers, MouseEvent e) {
         super(source, id, command);
        setMouseModifiers(modifiers);
        setMouseEvent(e);
    }

    public MouseActionEvent(Object source, int id, String command, int actionModifiers, int modifiers, MouseEvent e) {
         super(source, id, command, actionModifiers);
        setMouseModifiers(modifiers);
        setMouseEvent(e);
    }

    public MouseActionEvent(Object source, int id, String command, long when, int actionModifiers, int modifiers, MouseEvent e) {
         super(source, id, command, when, actionModifiers);
        setMouseModifiers(modifiers);
        setMouseEvent(e);
    }

    /**
     * Return mouse event current modifiers
     *
     * @return The mouse event modifier.
     **/
    public int getMouseModifiers()
    {
        return modifiers;
    }

    /**
     * Set the mouse event modifiers.
     *
     * @param newValue the new modifiers
     **/
    public void setMouseModifiers(int newValue)
    {
        modifiers = newValue;
    }

    /**
     * Return the mouse event (if any)
     *
     * @return the mouse event, or null
     **/
    public MouseEvent getMouseEvent()
    {
        return mouseEvent;
    }

    /**
     * Return the view column of a header action event, which carries it in
     * place of the mouse modifiers.
     *
     * @return the column
     **/
    public int getColumn()
    {
        return modifiers;
    }

    /**
     * Set the mouse event.
     *
     * @param e the mouse event
     **/
    public void setMouseEvent(MouseEvent e)
    {
        mouseEvent = e;
    }

}
