/*
 * Navigation label with a fixed 100 by 20 preferred size and a bold default font.
 */
package com.jp.comp.calendar;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

class NavigationLabel extends JLabel {
    private final CalendarNavigationPanel navigationPanel;
    NavigationLabel(CalendarNavigationPanel navigationPanel) {
        this.navigationPanel = navigationPanel;
    }
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();

        // The size ignores the text, so labels with different text keep the same width in the
        // navigation bar.
        d.width = 100;
        d.height = 20;
        return d;
    }
    public void updateUI() {
        super.updateUI();
        // Only a font from the look and feel is bolded, so a font set in code is left alone;
        // wrapping it in FontUIResource lets the next look-and-feel change replace it.
        if(getFont() instanceof UIResource){
            setFont(new FontUIResource(getFont().deriveFont(Font.BOLD)));
        }
    }
}
