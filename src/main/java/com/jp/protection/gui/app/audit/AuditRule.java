package com.jp.protection.gui.app.audit;

/**
 * A rule a product is audited by: its key, name and what it checks.
 */
public class AuditRule {

    protected String fKey;

    protected String fName;

    protected String fDescription;

    public AuditRule(String key, String name, String description) {
        fKey = key;
        fName = name;
        fDescription = description;
    }

    public String getKey() {
        return fKey;
    }

    public String getName() {
        return fName;
    }

    public String getDescription() {
        return fDescription;
    }

    public String toString() {
        return fName;
    }
}
