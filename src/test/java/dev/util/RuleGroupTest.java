package dev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RuleGroupTest {

    /** Passes when the value under the key equals the expected value. */
    static class EqualsCheck implements Check {
        final String key, expected;

        EqualsCheck(String key, String expected) {
            this.key = key;
            this.expected = expected;
        }

        public CheckResult evaluate(ValueLookup values) {
            return expected.equals(values.get(key, null))
                    ? new CheckResult(Rule.STATE_PASS, key)
                    : new CheckResult(Rule.STATE_FAIL, key);
        }

        public Object clone() {
            return this;
        }
    }

    /** Turns the result of its check into a rule result. */
    static class CheckRule extends Rule {
        CheckRule(Check check) {
            super(check);
        }

        public RuleResult evaluate(ValueLookup values) {
            CheckResult r = getCheck().evaluate(values);
            return new RuleResult(r.getState(), r.getMessage());
        }
    }

    private static MapStore store() {
        MapStore store = new MapStore();
        store.put("os", "linux");
        store.put("arch", "x64");
        return store;
    }

    @Test
    public void compositeAndNegatedChecks() {
        Check linux = new EqualsCheck("os", "linux");
        Check arm = new EqualsCheck("arch", "arm");
        assertTrue(new CompositeCheck(new Check[] {linux, arm}).evaluate(store()).isFail());
        assertEquals("arch", new CompositeCheck(new Check[] {linux, arm}).evaluate(store()).getMessage());
        assertTrue(new CompositeCheck(new Check[] {arm, linux}, false).evaluate(store()).isPass());
        assertTrue(new NegatedCheck(arm).evaluate(store()).isPass());
        assertTrue(new NegatedCheck(linux).evaluate(store()).isFail());
        assertTrue(new CompositeCheck().evaluate(store()).isFail());
    }

    @Test
    public void groupStopsOnRejectionAndNotifiesListeners() {
        RuleGroup group = new RuleGroup();
        group.getRules().add(new CheckRule(new EqualsCheck("os", "linux")));
        group.getRules().add(new CheckRule(new EqualsCheck("arch", "arm")));
        group.getRules().add(new CheckRule(new EqualsCheck("os", "linux")));
        final List seen = new ArrayList();
        group.addListener(new RuleListener() {
            public void onRuleEvaluated(RuleGroup g, ValueLookup v, Rule rule, RuleResult result) {
                seen.add(result.getMessage());
            }
        });

        group.setMode(RuleGroup.MODE_STOP_ON_ERROR);
        RuleResult result = group.evaluate(store());
        assertTrue(result.isRejected());
        assertEquals(2, seen.size());

        seen.clear();
        group.setMode(RuleGroup.MODE_STOP_ON_ACCEPT);
        assertTrue(group.evaluate(store()).isAccepted());
        assertEquals(1, seen.size());

        seen.clear();
        group.setMode(RuleGroup.MODE_CONTINUE);
        assertTrue(group.evaluate(store()).isFinal());
        assertEquals(1, seen.size());

        seen.clear();
        group.setMode(RuleGroup.MODE_DEFAULT);
        assertTrue(group.evaluate(store()).isAccepted());
        assertEquals(3, seen.size());
    }

    @Test
    public void groupCheckGuardsItsRules() {
        RuleGroup group = new RuleGroup(new CheckRule(new EqualsCheck("os", "linux")));
        group.setCheck(new EqualsCheck("arch", "arm"));
        RuleResult result = group.evaluate(store());
        assertTrue(result.isRejected());
        assertEquals("arch", result.getMessage());
        group.getRules().clear();
        group.setCheck(null);
        RuleResult pre = new RuleResult(Rule.STATE_UNKNOWN, null);
        assertEquals(pre, group.evaluate(store(), pre));
    }
}
