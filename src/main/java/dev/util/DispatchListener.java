package dev.util;

import java.util.EventListener;

/**
 * The <code>DispatchListener</code> interface is used to notify the listener
 * when targets are attached to, reassigned to or detached from their owners.
 * 
 *
 */
public interface DispatchListener extends EventListener {
        
    /**
     * Notify a DispatchListener that another object (=target) has now been linked
     * with the owner.
     * 
     * @param target the object (=target) that was attached
     * @param owner the owner the target was attached to
     */
    public void onAttached(Object target,Object owner);

    /**
     * Notify a DispatchListener that a target has moved to another owner.
     * 
     * @param target the object (=target) that was reassigned
     * @param targetOwner the new owner of the target
     */
    public void onReassigned(Object target,Object targetOwner);

    /**
     * Notify a DispatchListener that a target has been detached from its owner.
     * 
     * @param target the object that was detached
     * @param previousOwner the old owner of the target
     */
    public void onDetached(Object target,Object previousOwner);
}
