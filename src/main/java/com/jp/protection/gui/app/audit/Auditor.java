package com.jp.protection.gui.app.audit;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells which audit rules are turned on; a rule is on unless its key is
 * among the disabled ones.
 */
public class Auditor {

    protected Set fDisabledAuditRules = new HashSet();

    /** Creates an auditor with the rules of the keys turned off. */
    public Auditor(Collection disabledAuditRules) {
        fDisabledAuditRules.addAll(disabledAuditRules);
    }

    public boolean isAuditRuleEnabled(String key) {
        return !fDisabledAuditRules.contains(key);
    }

    public void setAuditRuleEnabled(String key, boolean enabled) {
        if (enabled) {
            fDisabledAuditRules.remove(key);
        } else {
            fDisabledAuditRules.add(key);
        }
    }

    /** Returns the keys of the rules turned off. */
    public Set getDisabledAuditRules() {
        return fDisabledAuditRules;
    }
}
