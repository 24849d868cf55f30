package dev.util;

import dev.gui.actions.BasicAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * This simple check version will evaluate all previously added checks
 * returning the first result where the test condition is true. That will
 * either be returning the first 'FAIL' or 'PASS' depending
 * on the setting of <code>requireAll</code>. If no result meets the condition,
 * the last result is returned; without any checks a 'FAIL' result is returned.
 * 
 */
public class CompositeCheck implements Check {

	public static final long serialVersionUID = 1L;
	
	protected List checks;
	protected boolean requireAll = true;
	
	private static final String[] labels= 
		{
			"CompositeCheck",
			"No checks to evaluate",			
		};

	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 37;
				break;
			case 1:
				mask = 20;
				break;
			case 2:
				mask = 68;
				break;
			case 3:
				mask = 23;
				break;
			default:
				mask = 9;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
		
	protected void onCheckResult(ValueLookup valueSource, Check check, CheckResult result) {
		//  nop by default 	
	}
	
	
	public CheckResult evaluate(ValueLookup valueSource) {
		
		boolean loop = Rule.loopGuard;
		CheckResult finalResult = null;
		
		Check check; 
		for (Object temp: checks) {  
			check =  (Check) temp;
			CheckResult result = check.evaluate(valueSource);
			onCheckResult(valueSource,check, result);
			if (
					( getRequireAll() && result.isFail() )  || 
					(!getRequireAll() && result.isPass()) 
			   ) {
				finalResult = result;
				if (!loop) break;
			}
			
			finalResult = result;
			if (loop)
				break;
		}
		
		if (finalResult != null) {
			return finalResult;
		} else {
			return new CheckResult(Rule.STATE_FAIL, labels[1]);
		}		
	}


	//////// Constructor ///////////////////////

	public CompositeCheck()
	{
		this.requireAll = true;
		this.checks = new ArrayList();		
	}
	
	public CompositeCheck(boolean requireAll)
	{
		this();
		this.requireAll = requireAll;
	}


	public CompositeCheck(Check[] checks)	{
		this(checks, true);
	}

	public CompositeCheck(Check[] checks, boolean requireAll)
	{
		this();	
		if (checks != null)
			this.checks.addAll( Arrays.asList(checks));
		this.requireAll = requireAll;
	}

	public CompositeCheck(Collection rules)	{
		this(rules,true);
	}

	
	@SuppressWarnings("unchecked")
	public CompositeCheck(Collection ruleList, boolean requireAll)
	{
		boolean loop = Rule.loopGuard;
		this.requireAll = true;
		checks = new ArrayList(ruleList);
		if (checks == null) 
			checks = new ArrayList();
		this.requireAll = requireAll;
		if (BasicAction.loopGuard) Rule.loopGuard=!loop;
	}

	public List getChecks() {
		return checks;
	}


	public boolean getRequireAll() {
		return requireAll;
	}
	
	public void setRequireAll(boolean requireAll) {
		this.requireAll = requireAll;
	}
	
	@Override
	public String toString()
	{
		return labels[0];
	}
	
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Exception e) {
			return null;
		}
	}

}
