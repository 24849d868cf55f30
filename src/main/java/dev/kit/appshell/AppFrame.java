package dev.kit.appshell;

import javax.swing.JFrame;

/**
 * The main window of an application: the one frame that dialogs and
 * messages of the toolkit name as their owner and whose title they show.
 */
public class AppFrame extends JFrame {

    private static AppFrame instance;

    private final String appTitle;

    public AppFrame(String appTitle) {
        super(appTitle);
        this.appTitle = appTitle;
        instance = this;
    }

    /**
     * Returns the application's main window, or null when none was created.
     */
    public static AppFrame getInstance() {
        return instance;
    }

    public String getAppTitle() {
        return appTitle;
    }
}
