/*
 * Base type for rules: each holds an optional Check used as a gate, a title, a description and an
 * enabled flag, and subclasses produce a RuleResult from a ValueLookup. Also defines the state
 * codes shared with CheckResult.
 */
package dev.util;

public abstract class Rule {	
	
	public Rule() {}
		
	public Rule(Check check)	{
		this.check = check;
	}

	protected Check check;
	public Check getCheck() {
		return check;
	}

	
	public void setCheck(Check parm) {
		this.check = parm;
	}

	
	public abstract RuleResult evaluate(ValueLookup valueSource);
	
	///////// convenience properties ///////////////

	protected String title;

	public String getTitle() {
		return this.title;
	}
	
	
	public void setTitle(String parm) {
		this.title = parm;
	}
	
	
	protected String description;
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * RuleGroup skips disabled rules without evaluating them or telling listeners.
	 */
	protected boolean enabled = true;
	

	public boolean getEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public void setDescription(String parm) {
		this.description = parm;
	}


	/**
	 * State codes also used by CheckResult; RuleGroup copies a failed gate's code into its
	 * RuleResult.
	 */
	public static final int STATE_PASS = 1;
	public static final int STATE_FAIL = 2;
	public static final int STATE_UNKNOWN = 3;

	public static boolean loopGuard;
	
	
}
