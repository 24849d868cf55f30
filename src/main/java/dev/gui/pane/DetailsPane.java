/*
 * Base panel that subscribes itself to its component's EventDispatcher while it is in a displayed
 * hierarchy, listening for the item classes a subclass names. addNotify looks up the dispatcher
 * and registers the pane once for each non-null class. removeNotify unregisters from that same
 * dispatcher and then clears it. Subclasses handle the attached, reassigned and detached messages.
 */
package dev.gui.pane;

import dev.util.DispatchListener;
import dev.util.EventDispatcher;

import javax.swing.JPanel;

public abstract class DetailsPane extends JPanel implements DispatchListener {
    
    protected EventDispatcher fInfobus;
    
    /**
     * A one-slot array that getItemClasses refills on each call. A subclass can override
     * getItemClasses to listen for more than one class.
     */
    protected Class[] fItemClasses = new Class[1];

	static final long serialVersionUID = -1643382017637204485L;
	
    public EventDispatcher getInfobus() {
        return EventDispatcher.forComponent(this);
    }
    
    protected void registerWith(EventDispatcher infobus) {
        int flag = TableEditPane.flowGuard;
        Class[] itemClasses = getItemClasses();
        for(int i=0; i<itemClasses.length; i++) {
            if(itemClasses[i] != null)
                infobus.addListener(itemClasses[i], this);
            if (flag != 0) {
            	break;
            }
        }
    }

    protected void unregisterFrom(EventDispatcher infobus) {
        int flag = TableEditPane.flowGuard;
        Class[] itemClasses = getItemClasses();
        for(int i=0; i<itemClasses.length; i++) {
            if(itemClasses[i] != null)
                infobus.removeListener(itemClasses[i], this);
            if (flag != 0) {
            	break;
            }
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        fInfobus = EventDispatcher.forComponent(this);
        // A null dispatcher skips registration, and removeNotify then skips unregistering as well.
        if(fInfobus != null)
            registerWith(fInfobus);
    }
    
    @Override
    public void removeNotify() {
        // Unregisters from the dispatcher stored in addNotify, before super.removeNotify detaches
        // the component.
        if(fInfobus != null)
            unregisterFrom(fInfobus);
        fInfobus = null;
        super.removeNotify();
    }
    
    protected abstract Class getItemClass();
    
    protected Class[] getItemClasses() {
        fItemClasses[0] = getItemClass();
        return fItemClasses;
    }
    
    public abstract void onAttached(Object source, Object message);
    
    public abstract void onReassigned(Object source, Object message);
    
    public abstract void onDetached(Object source, Object message);
}
