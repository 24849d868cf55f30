/*
 * Case-insensitive text tests on cell values for a filter. Each test first requires the value to
 * hold non-blank text, so null or blank values fail every positive test and pass the negated ones.
 */
package com.jp.comp.grid;

import java.util.regex.Pattern;

/**
 * Filter operations on text values.
 */
public class StringFilter extends BaseFilter {

    public boolean hasText(Object obj) {
        // Non-String values throw on the cast; "  " has no text because trimming leaves length 0.
        return obj != null && ((String)obj).trim().length() > 0;
    }

    public boolean isBlank(Object obj) {
        return !hasText(obj);
    }

    public boolean equalsText(Object obj, String s) {
        // Both sides are trimmed, so " Abc " equals "abc"; a null s throws once obj has text.
        return hasText(obj) && ((String)obj).trim().equalsIgnoreCase(s.trim());
    }

    public boolean notEqualsText(Object obj, String s) {
        return !equalsText(obj, s);
    }

    public boolean startsWithText(Object obj, String s) {
        return hasText(obj) && ((String)obj).trim().toLowerCase().startsWith(s.trim().toLowerCase());
    }

    public boolean endsWithText(Object obj, String s) {
        return hasText(obj) && ((String)obj).trim().toLowerCase().endsWith(s.trim().toLowerCase());
    }

    public boolean matchesRegex(Object obj, String s) {
        boolean flag = false;
        if(hasText(obj))
        {
            Pattern pattern = Pattern.compile(s.toLowerCase(), 0);
            java.util.regex.Matcher matcher = pattern.matcher(((String)obj).toLowerCase());
            // find() succeeds on a match anywhere in the value, not only on the whole value.
            flag = matcher.find();
        }
        return flag;
    }

    public boolean notMatchesRegex(Object obj, String s) {
        return !matchesRegex(obj, s);
    }

    public boolean containsAnyOf(Object obj, String s) {
        int mode = FlowControl.flag;
        boolean flag = false;
        if(hasText(obj))
        {
            // With FlowControl.flag 0, each comma-separated part is compared by equalsText, so "a,
            // B" matches "b" after trimming.
            String parts[] = s.split(",");
            int i = 0;
            do
            {
                if(i >= parts.length)
                    return flag;
                if(equalsText(obj, parts[i]))
                {
                    flag = true;
                    if(mode == 0)
                        return flag;
                }
                i++;
            } while(mode == 0);

        }
        return flag;
    }

    public boolean containsNoneOf(Object obj, String s) {
        return !containsAnyOf(obj, s);
    }
}
