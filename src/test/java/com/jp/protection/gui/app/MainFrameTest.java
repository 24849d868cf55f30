package com.jp.protection.gui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import dev.kit.appshell.AppFrame;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainFrameTest {

    @Test
    public void startsWithTitleAndFileMenu() throws Exception {
        final MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = new MainFrame();
                frame[0].setVisible(true);
            }
        });
        try {
            assertEquals("Security", frame[0].getTitle());
            assertSame(frame[0], AppFrame.getInstance());
            JMenu file = frame[0].getJMenuBar().getMenu(0);
            assertEquals("File", file.getText());
            assertEquals("Exit", file.getItem(file.getItemCount() - 1).getText());
        } finally {
            frame[0].dispose();
        }
    }
}
