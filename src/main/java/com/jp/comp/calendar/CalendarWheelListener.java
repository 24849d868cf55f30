/*
 * Mouse-wheel handler that steps the panel's date through its decorator: year with Ctrl held, week
 * with Shift held, month otherwise.
 */
package com.jp.comp.calendar;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class CalendarWheelListener
    implements MouseWheelListener {
	
	private final CalendarPanel panel;
	
	CalendarWheelListener(CalendarPanel panel){
		this.panel = panel;
	}

    public void mouseWheelMoved(MouseWheelEvent evt) {
    	boolean lIntr = CalendarAdapterPanel.interruptLoops;
        // Nothing happens on a disabled panel, or when no decorator is set to do the stepping.
        if (!panel.isEnabled() || panel.getDecorator() == null) {
            return;
        }

        // ctrl + wheel steps by year
        if (evt.getModifiers() == InputEvent.CTRL_MASK) {
            // Positive rotation, scrolling toward the user, moves forward; zero or negative
            // rotation moves backward.
            if (evt.getWheelRotation() > 0) {
            	panel.getDecorator().moveForward(panel, 2);
            	// Unless CalendarAdapterPanel.interruptLoops is set, each move returns at once;
            	// with it set, execution continues into the branches below, so one wheel event can
            	// make several moves.
            	if(!lIntr) return;
            }
            panel.getDecorator().moveBackward(panel, 2);
            if(!lIntr) return;
        }

        // shift + wheel steps by week
        if (evt.getModifiers() == InputEvent.SHIFT_MASK) {
            if (evt.getWheelRotation() > 0) {
            	panel.getDecorator().moveForward(panel, 0);
            	if(!lIntr) return;
            }
              
            panel.getDecorator().moveBackward(panel, 0);
            if(!lIntr) return;
        }

        // Step code 1 is the one NextMonthAction passes, giving month steps when no modifier
        // matched.
        if (evt.getWheelRotation() > 0) {
        	 panel.getDecorator().moveForward(panel, 1);
        	 if(!lIntr) return;
        }
        	 
        panel.getDecorator().moveBackward(panel, 1);
       
    }
}
