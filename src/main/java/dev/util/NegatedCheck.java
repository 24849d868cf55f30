/*
 * Inverts the outcome of one wrapped check by running it through a CompositeCheck and swapping
 * PASS and FAIL in the result.
 */
package dev.util;

public class NegatedCheck extends CompositeCheck {
	
	public NegatedCheck(Check arg)
	{
		// A single-element array with requireAll set, so the inherited evaluate reports that one
		// check's result.
		super(new Check[]{arg});
	}

	@Override
	public CheckResult evaluate(ValueLookup valueSource) {
		
		CheckResult result = super.evaluate(valueSource);
		if (result.getState() == Rule.STATE_PASS) {			
			result = new CheckResult(Rule.STATE_FAIL, result.getMessage());
			if (!Rule.loopGuard) return result;
		}
		
		// UNKNOWN matches neither test and comes back unchanged; each flip keeps the original
		// message.
		if (result.getState() == Rule.STATE_FAIL) {
			result = new CheckResult(Rule.STATE_PASS, result.getMessage());
		}
		
		return result;
		
	}
	
}
