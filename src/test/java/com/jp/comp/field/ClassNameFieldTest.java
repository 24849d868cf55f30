package com.jp.comp.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JTree;
import javax.swing.KeyStroke;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassNameFieldTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void picksAClassFromTheJarsOnItsPath() throws Exception {
		File jar = folder.newFile("lib.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		String[] names = { "com/acme/App.class", "com/acme/util/Tool.class", "com/acme/logo.png" };
		for (int i = 0; i < names.length; i++) {
			out.putNextEntry(new ZipEntry(names[i]));
			out.closeEntry();
		}
		out.close();

		ClassNameField field = new ClassNameField();
		field.getJarPaths().add(jar.getPath());
		field.setPathText("Tool");
		field.refreshPopup();

		// the popup lists classes only, by name without suffix, and selects the one typed
		JTree tree = field.classView.getTree();
		assertEquals("com/acme/util/Tool.class", field.classView.getSelectedPath());
		assertEquals("Tool", field.classView.textFor((javax.swing.tree.DefaultMutableTreeNode) tree
				.getSelectionPath().getLastPathComponent()));
		Object key = tree.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		tree.getActionMap().get(key).actionPerformed(null);
		assertEquals("com.acme.util.Tool", field.getPathText());
		assertTrue(field.isValidPath());
	}

	@Test
	public void checksClassNames() {
		assertTrue(ClassNameField.isValidClassName("com.acme.util.Tool"));
		assertTrue(ClassNameField.isValidClassName("App$1"));
		assertFalse(ClassNameField.isValidClassName("com..Tool"));
		assertFalse(ClassNameField.isValidClassName("com.1acme.Tool"));
		assertFalse(ClassNameField.isValidClassName("com.acme-util.Tool"));
	}
}
