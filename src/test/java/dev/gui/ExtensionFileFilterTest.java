package dev.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ExtensionFileFilterTest {

    @Test
    public void acceptsFoldersAndListedExtensionsIgnoringCase() {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        ExtensionFileFilter filter = new ExtensionFileFilter("Licenses", new String[] {"lic", "key"});

        assertTrue(filter.accept(new File(dir, "a.LIC")));
        assertTrue(filter.accept(dir, "b.key"));
        assertTrue(filter.accept(dir));
        assertFalse(filter.accept(new File(dir, "a.txt")));
        assertFalse(filter.accept(dir, "lic"));
    }
}
