package dev.util;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class PropertiesUtilTest {

    @Test
    public void prefixesExtractsAndRemovesByPrefix() {
        Properties p = new Properties();
        p.put("host", "localhost");
        p.put("port", "25");
        Properties prefixed = PropertiesUtil.prefixKeys(p, "mail.");
        assertEquals("localhost", prefixed.get("mail.host"));
        assertEquals(2, prefixed.size());

        prefixed.put("other", "x");
        assertEquals(p, PropertiesUtil.extractPrefixed(prefixed, "mail."));
        Properties except = PropertiesUtil.extractPrefixedExcept(prefixed, "mail.", Collections.singleton("port"));
        assertEquals(1, except.size());
        assertEquals("localhost", except.get("host"));

        PropertiesUtil.removeWithPrefix(prefixed, "mail.");
        assertEquals(1, prefixed.size());
        assertEquals("x", prefixed.get("other"));
    }
}
