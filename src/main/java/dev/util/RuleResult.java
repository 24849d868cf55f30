package dev.util;

/**
 * Result of a rule evaluation: accepted (Rule.STATE_PASS), rejected
 * (Rule.STATE_FAIL) or undecided (Rule.STATE_UNKNOWN).
 */
public class RuleResult extends CheckResult
{
	public RuleResult(int state, String message) {
		super(state, message);
	}

	public boolean isAccepted() {
		return state == Rule.STATE_PASS;
	}

	public boolean isRejected() {
		return state == Rule.STATE_FAIL;
	}

	/**
	 * A result is final when it decides the outcome, i.e. it is accepted or
	 * rejected.
	 */
	public boolean isFinal() {
		return state != Rule.STATE_UNKNOWN;
	}
}
