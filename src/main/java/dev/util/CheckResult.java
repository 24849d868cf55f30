/*
 * Holds a state code from Rule's STATE_ constants and an optional message, with shared PASS and
 * FAIL instances for results that need no message.
 */
package dev.util;

public class CheckResult 
{
	protected int state = Rule.STATE_FAIL;
	protected String message;

	public String getMessage() {
		return message;
	}

	public int getState() {
		return state;
	}

	public boolean isPass() {
		return state == Rule.STATE_PASS;
	}

	public boolean isFail() {
		return state == Rule.STATE_FAIL;
	}

	public boolean isUnknown() {
		return state == Rule.STATE_UNKNOWN;
	}

	public CheckResult(int state, String message) {
		this.state = state;
		this.message = message;
	}

	/**
	 * Leaves message null, so callers of getMessage must handle null for PASS, FAIL and any result
	 * built this way.
	 */
	public CheckResult(int state) {
		this.state= state;
	}

	public final static CheckResult PASS = 
		new CheckResult(Rule.STATE_PASS);
	
	public final static CheckResult FAIL = 
		new CheckResult(Rule.STATE_FAIL);
		
	}
