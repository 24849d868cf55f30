package dev.gui.wizard;

/**
 * Brings the proxy fields of an InternetConnectionWizardPane in line with
 * the selected radio button once the pane is shown.
 */
class InternetConnectionPaneRunnable implements Runnable {
    final InternetConnectionWizardPane pane;

    InternetConnectionPaneRunnable(InternetConnectionWizardPane pane) {
        this.pane = pane;
    }

    public void run() {
        pane.updateProxyFieldStates();
        pane.updateButtonStates();
    }
}
