package dev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.util.Map;

import org.junit.Test;

public class UrlUtilsTest {

    @Test
    public void isUrlAcceptsOnlyUrls() {
        assertTrue(UrlUtils.isUrl("http://example.com/a"));
        assertTrue(UrlUtils.isUrl("file:/tmp/x"));
        assertFalse(UrlUtils.isUrl("/tmp/x"));
        assertFalse(UrlUtils.isUrl(" "));
        assertFalse(UrlUtils.isUrl(null));
    }

    @Test
    public void parsesQueryAndPath() throws Exception {
        Map query = UrlUtils.parseQuery(new URL("http://h/p?name=a+b%21&flag&x=1"));
        assertEquals("a b!", query.get("name"));
        assertEquals("Jos\u00e9", UrlUtils.parseQuery(new URL("http://h/p?name=Jos%C3%A9")).get("name"));
        assertEquals("", query.get("flag"));
        assertEquals("1", query.get("x"));
        assertEquals(3, query.size());
        assertTrue(UrlUtils.parseQuery(new URL("http://h/p")).isEmpty());

        assertArrayEquals(new String[] {"a", "b"}, UrlUtils.splitPath(new URL("http://h/a/b/c.html")));
        assertArrayEquals(new String[] {"a", "b"}, UrlUtils.splitPath(new URL("http://h/a/b/")));
    }

    @Test
    public void validateDomainReportsTheFirstProblem() {
        assertNull(UrlUtils.validateDomain("john.doe@mail.example.org"));
        assertNotNull(UrlUtils.validateDomain("john.doe"));
        assertNotNull(UrlUtils.validateDomain("a@b@c.com"));
        assertNotNull(UrlUtils.validateDomain(" @c.com"));
        assertNotNull(UrlUtils.validateDomain("john@localhost"));
        assertNotNull(UrlUtils.validateDomain("jo hn@c.com"));
        assertFalse(UrlUtils.validateDomain("john.doe").equals(UrlUtils.validateDomain("john@localhost")));
    }

    @Test
    public void isReservedDomainChecksSuffixesFromTheRight() {
        assertTrue(UrlUtils.isReservedDomain("a@example.com"));
        assertTrue(UrlUtils.isReservedDomain("a@mail.Example.COM"));
        assertTrue(UrlUtils.isReservedDomain("a@host.test"));
        assertTrue(UrlUtils.isReservedDomain("a@box.home.arpa"));
        assertFalse(UrlUtils.isReservedDomain("a@example.co.uk"));
        assertFalse(UrlUtils.isReservedDomain("a@gmail.com"));
        try {
            UrlUtils.isReservedDomain("a@localhost");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("a@localhost"));
        }
    }
}
