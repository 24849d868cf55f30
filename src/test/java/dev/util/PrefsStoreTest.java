package dev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PrefsStoreTest {

    private Preferences node;

    @Before
    public void createNode() {
        node = Preferences.userRoot().node("dev-util-PrefsStoreTest-" + System.nanoTime());
    }

    @After
    public void removeNode() throws Exception {
        node.removeNode();
    }

    @Test
    public void keepsIndexedValuesAndTheirCount() throws Exception {
        PrefsStore store = new PrefsStore(node);
        store.setName("server");
        assertEquals(0, store.loadStored());
        for (int i = 0; i < 2; i++) {
            store.setIndex(i);
            store.putValue("host", "host" + i);
        }
        store.saveStored(2);
        store.setIndex(1);
        store.putValue("port", "25");
        store.putValue("port", null);

        PrefsStore read = new PrefsStore(node);
        read.setName("server");
        assertEquals(2, read.loadStored());
        read.setIndex(0);
        assertEquals("host0", read.getValue("host"));
        read.setIndex(1);
        assertEquals("host1", read.getValue("host"));
        assertNull(read.getValue("port"));
        assertEquals("none", read.getValueOrDefault("port", "none"));
        assertEquals(1, read.listKeys().size());
    }

    @Test
    public void nodeForPathCreatesNestedNodesAndCopyPrefsCopiesThem() throws Exception {
        Preferences child = PrefsUtil.nodeForPath(node, "a/b//c");
        assertEquals(node.absolutePath() + "/a/b/c", child.absolutePath());
        PrefsUtil.putOrRemove(child, "k", "v");
        PrefsUtil.copyPrefs(node.node("a"), node.node("copy"), true);
        assertEquals("v", node.node("copy/b/c").get("k", null));
        PrefsUtil.putOrRemove(child, "k", null);
        assertNull(child.get("k", null));
    }
}
