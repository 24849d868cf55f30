package dev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void interpolateReplacesKeysRecursivelyAndDropsUnknownOnes() {
        Map map = new HashMap();
        map.put("name", "World");
        map.put("greeting", "Hello ${name}");
        assertEquals("Hello World!", StringUtil.interpolate("${greeting}!", map));
        assertEquals("a  b", StringUtil.interpolate("a ${missing} b", map));
        assertEquals("no keys", StringUtil.interpolate("no keys", map));
    }

    @Test
    public void interpolateRejectsCyclicDefinitions() {
        Map map = new HashMap();
        map.put("a", "${b}");
        map.put("b", "${a}");
        try {
            StringUtil.interpolate("${a}", map);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().indexOf("a") >= 0);
        }
    }

    @Test
    public void wildcardsMatchStarAndQuestionMarkOnly() {
        assertTrue(StringUtil.matchesWildcard("report.txt", "*.txt"));
        assertTrue(StringUtil.matchesWildcard("a1c", "a?c"));
        assertFalse(StringUtil.matchesWildcard("abbc", "a?c"));
        assertFalse(StringUtil.matchesWildcard("reportXtxt", "*.txt"));
        assertFalse(StringUtil.matchesWildcard(null, "*"));
        assertTrue(StringUtil.matchesWildcardIgnoreCase("README.TXT", "readme.*"));
    }
}
