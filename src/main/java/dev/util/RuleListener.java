/*
 * Callback told of each child rule's result as a RuleGroup evaluates it, along with the group and
 * the lookup used.
 */
package dev.util;

import java.util.EventListener;

public interface RuleListener extends EventListener {
	void onRuleEvaluated(RuleGroup group, ValueLookup valueSource, Rule rule, RuleResult result);
}
