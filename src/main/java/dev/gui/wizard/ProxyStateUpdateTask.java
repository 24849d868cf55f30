package dev.gui.wizard;

/**
 * Brings the proxy fields of an InternetConnectionWizardPane in line with
 * the selected radio button once the pane is shown.
 */
class ProxyStateUpdateTask implements Runnable {
    final InternetConnectionWizardPane pane;

    ProxyStateUpdateTask(InternetConnectionWizardPane pane) {
        this.pane = pane;
    }

    public void run() {
        pane.updateProxyFieldStates();
        pane.updateButtonStates();
    }
}
