package com.jp.comp.grid;

/**
 * The test of a filter condition: how the text of a cell is compared with
 * the value of the condition. The tests are those of StringFilter.
 */
public class ConditionType {

    public static final ConditionType EQUALS = new ConditionType(0, "equals", true);
    public static final ConditionType NOT_EQUALS = new ConditionType(1, "does not equal", true);
    public static final ConditionType STARTS_WITH = new ConditionType(2, "starts with", true);
    public static final ConditionType ENDS_WITH = new ConditionType(3, "ends with", true);
    public static final ConditionType MATCHES = new ConditionType(4, "matches", true);
    public static final ConditionType NOT_MATCHES = new ConditionType(5, "does not match", true);
    public static final ConditionType ANY_OF = new ConditionType(6, "is any of", true);
    public static final ConditionType NONE_OF = new ConditionType(7, "is none of", true);
    public static final ConditionType HAS_TEXT = new ConditionType(8, "is not empty", false);
    public static final ConditionType IS_BLANK = new ConditionType(9, "is empty", false);

    /** All condition types, in the order they are offered. */
    public static final ConditionType[] ALL = { EQUALS, NOT_EQUALS, STARTS_WITH, ENDS_WITH, MATCHES, NOT_MATCHES,
            ANY_OF, NONE_OF, HAS_TEXT, IS_BLANK };

    protected int code;

    protected String label;

    protected boolean valueNeeded;

    protected ConditionType(int code, String label, boolean valueNeeded) {
        this.code = code;
        this.label = label;
        this.valueNeeded = valueNeeded;
    }

    /**
     * Tells whether the condition compares with a value.
     */
    public boolean isValueNeeded() {
        return valueNeeded;
    }

    /**
     * Tests the text of a cell (null for no value) against the value of the
     * condition; ANY_OF and NONE_OF take a comma separated list, MATCHES and
     * NOT_MATCHES a regular expression.
     */
    public boolean accepts(StringFilter filter, String text, String value) {
        switch (code) {
        case 0:
            return filter.equalsText(text, value);
        case 1:
            return filter.notEqualsText(text, value);
        case 2:
            return filter.startsWithText(text, value);
        case 3:
            return filter.endsWithText(text, value);
        case 4:
            return filter.matchesRegex(text, value);
        case 5:
            return filter.notMatchesRegex(text, value);
        case 6:
            return filter.containsAnyOf(text, value);
        case 7:
            return filter.containsNoneOf(text, value);
        case 8:
            return filter.hasText(text);
        default:
            return filter.isBlank(text);
        }
    }

    public String toString() {
        return label;
    }
}
