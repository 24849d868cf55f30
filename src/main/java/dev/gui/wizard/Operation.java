package dev.gui.wizard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A step of work shown by a ProgressWizardPane: a title, a description and
 * the state it is in (1 waiting, 2 running, 3 done, 4 failed). Changes of
 * the state ("step") are reported to the attached panes; the state may be
 * set from any thread.
 */
public class Operation {

    public static final String STEP_PROPERTY = "step";

    protected String fTitle;
    protected String fDescription;
    protected int fStep = 0;
    protected boolean fVisible = true;
    protected PropertyChangeSupport fChangeSupport = new PropertyChangeSupport(this);

    public Operation(String title, String description) {
        fTitle = title;
        fDescription = description;
    }

    public String getTitle() {
        return fTitle;
    }

    public String getDescription() {
        return fDescription;
    }

    public int getStep() {
        return fStep;
    }

    public void setStep(int step) {
        int oldStep = fStep;
        fStep = step;
        fChangeSupport.firePropertyChange(STEP_PROPERTY, oldStep, step);
    }

    /** Same as setStep. */
    public void setState(int step) {
        setStep(step);
    }

    public boolean isVisible() {
        return fVisible;
    }

    /** Reports the changes of this operation to the pane. */
    public void attach(PropertyChangeListener pane) {
        fChangeSupport.addPropertyChangeListener(pane);
    }

    public void detach(PropertyChangeListener pane) {
        fChangeSupport.removePropertyChangeListener(pane);
    }
}
