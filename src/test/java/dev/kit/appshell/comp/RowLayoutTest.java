package dev.kit.appshell.comp;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

public class RowLayoutTest {

    @Test
    public void weightedComponentTakesTheRestOfTheRowBetweenTheGaps() {
        SmartSplitPane row = new SmartSplitPane(true);
        JLabel fixed = new JLabel("fixed");
        JLabel weighted = new JLabel("weighted");
        row.add(fixed, new SizeConstraint(90));
        row.add(weighted, new SizeConstraint(1f));
        row.setSize(300, 18);
        row.doLayout();
        // gap, fixed, gap, weighted, gap
        assertEquals(4, fixed.getX());
        assertEquals(296, weighted.getX() + weighted.getWidth());
    }
}
