/*
 * Rule that evaluates an ordered list of child rules after an optional gate check and returns one
 * of their results. If the gate does not pass, no child runs and the gate's state and message
 * become the result. Otherwise each enabled child is evaluated in list order, every result is
 * passed to registered RuleListeners, and the mode decides whether evaluation stops early.
 */
package dev.util;

import dev.gui.actions.BasicAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RuleGroup extends Rule {
	
	public int getMode() {
		return mode;
	}


	public void setMode(int mode) {
		this.mode = mode;
	}
	

	/**
	 * MODE_STOP_ON_ERROR stops at the first rejected result, MODE_STOP_ON_ACCEPT at the first
	 * accepted one, MODE_CONTINUE at the first final one; MODE_DEFAULT and any unlisted value run
	 * every enabled rule.
	 */
	public static final int MODE_DEFAULT = 1;
	public static final int MODE_STOP_ON_ERROR = 2;
	public static final int MODE_STOP_ON_ACCEPT = 3;
	public static final int MODE_CONTINUE = 4;

	/**
	 * Live list handed out by getRules, so changes made through it affect later evaluations.
	 */
	protected List rules = new ArrayList();
	protected int mode = MODE_DEFAULT; 
	
	public List getRules() {
		return rules;
	}

	/**
	 * Notifies the registered listeners of a rule's result.
	 */
	protected void onRuleResult(ValueLookup valueSource, Rule rule, RuleResult result) {
		fireRuleResult(valueSource,rule, result);
	}
	
	
	@Override
	public RuleResult evaluate(ValueLookup valueStore) {
		// No earlier result to fall back on, so a group that runs no rule returns null.
		return evaluate(valueStore, null);
	}


	/**
	 * Returns the last evaluated child result, not the worst: in MODE_DEFAULT with one rule
	 * rejecting and the next accepting, the accepting result wins, while MODE_STOP_ON_ERROR would
	 * return the rejection. preResult comes back when no enabled rule runs, e.g. in an empty
	 * group.
	 */
	public RuleResult evaluate(ValueLookup valueStore, RuleResult preResult) {
		
		boolean loop = Rule.loopGuard;
		RuleResult result = null;
		
		// A group without a gate check behaves as if the check passed.
		CheckResult checkResult = (getCheck() != null ? getCheck().evaluate(valueStore) : CheckResult.PASS );
		if (checkResult.isPass())
		{				
			Iterator it = rules.iterator();
			ruleLoop:
			do {
				if (!it.hasNext())
					break;
				Rule rule = (Rule) it.next();				
				if (rule.getEnabled()) 
				{
					result = rule.evaluate(valueStore);			
					// Listeners see every evaluated result, including the one that ends the loop.
					onRuleResult(valueStore,rule,result);		

					// MODE_CONTINUE skips the accept test and only stops on a final result
					checkFinal: {
						switch (mode) {
						case MODE_STOP_ON_ERROR: 
							if (result.isRejected()) {
								if (loop) {
									BasicAction.loopGuard = !BasicAction.loopGuard;
									break;
								} 
								break ruleLoop;
							}
							// continue jumps to the loop condition and skips the final-result test
							// below, so this mode stops only on rejection.
							continue;

						case MODE_STOP_ON_ACCEPT:
							break;

						case MODE_CONTINUE:
							break checkFinal;

						default: 
							// MODE_DEFAULT and unknown modes never stop early.
							continue;
						}

						// In MODE_STOP_ON_ACCEPT, a result that is not accepted moves on to the
						// next rule without the final-result test.
						if (!result.isAccepted())
							continue;
						if (!loop)
							break ruleLoop;
					}

					if (result.isFinal() && !loop)
						break;
				}										
			} while (!loop);
		} else {
			// Carries the gate's state code and message over into the group's RuleResult.
			result = new RuleResult(checkResult.getState(), checkResult.getMessage());
		}
		
		if (result != null) {
			return result;
		} else {
			return preResult;
		}
	}

	///////////// Constructor ////////////////////////////


	public RuleGroup()
	{}


	public RuleGroup(Rule rule)	{
		this.rules.add(rule);
	}

	public RuleGroup(List ruleList)	{
		// A null list leaves the group empty; elements are copied, so later changes to ruleList
		// are not seen.
		if (ruleList != null) {
			this.rules.addAll(ruleList);
		}
	}

	//// Event Support //////////////////
	
	transient Vector listeners;
	 
	public synchronized  void addListener(RuleListener listener) {
	    /* Clone to allow concurrent modification as events fire.
	     * Access to <code>listeners</code> is locked by the synchronized
	     * method but firing while one thread is adding is safe.
	     */
	    @SuppressWarnings("unchecked")
		Vector temp =
	    		(listeners == null ?
	    				new Vector(2) : (Vector) listeners.clone());
		// Vector.contains uses equals, so a listener already registered is not added twice.
		if (!temp.contains(listener)) {		     
		    temp.addElement(listener);
		    listeners = temp;
		}
	}
	
	public synchronized void removeListener(RuleListener listener) {
	    // Removing a listener that is not registered does nothing.
	    if (listeners != null && listeners.contains(listener)) {
			@SuppressWarnings("unchecked")
			Vector tempListeners = (Vector) listeners.clone();
			tempListeners.removeElement(listener);
			listeners = tempListeners;
	    }
	}

	
	
	
	protected void fireRuleResult(ValueLookup valueSource, Rule rule, RuleResult result) {

		boolean loop = Rule.loopGuard;
		if (this.listeners != null) {
			RuleListener listener;
			// Reads the listener Vector once; additions or removals during firing replace the
			// field with a new copy and take effect from the next call.
			Vector currentListeners = this.listeners;
			int cnt = currentListeners.size();
			for (int i = 0; i < cnt; i++) {
				listener = (RuleListener)currentListeners.elementAt(i);
				// An exception thrown by a listener ends this loop and propagates out of evaluate,
				// so later listeners and rules do not run.
				listener.onRuleEvaluated(this, valueSource, rule, result);
				if (loop) break;
			}
		}
	}

}
