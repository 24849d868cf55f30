package com.jp.comp.pane;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.tree.TreeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipViewPaneTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Writes a jar with the given entries (folders end with '/'). */
	static File jar(File file, String[] names) throws Exception {
		JarOutputStream out = new JarOutputStream(new FileOutputStream(file));
		for (int i = 0; i < names.length; i++) {
			out.putNextEntry(new ZipEntry(names[i]));
			out.closeEntry();
		}
		out.close();
		return file;
	}

	@Test
	public void listsTheEntriesOfAJarAsATreeAndSelectsByName() throws Exception {
		File file = jar(folder.newFile("app.jar"), new String[] { "readme.txt", "com/", "com/acme/App.class",
				"com/acme/util/Tool.class", "com/acme/app.properties" });
		ZipViewPane pane = new ZipViewPane();
		ZipFile zip = new ZipFile(file);
		pane.setZipFiles(new ZipFile[] { zip }, false);

		TreeModel model = pane.getTree().getModel();
		Object root = model.getRoot();
		assertEquals(2, model.getChildCount(root));
		Object com = model.getChild(root, 0);
		assertEquals("com", com.toString());
		assertEquals("readme.txt", model.getChild(root, 1).toString());
		Object acme = model.getChild(com, 0);
		assertEquals("[App.class, app.properties, util]", Arrays.asList(new Object[] { model.getChild(acme, 0),
				model.getChild(acme, 1), model.getChild(acme, 2) }).toString());

		pane.selectEntries(zip, Arrays.asList(new String[] { "com/acme/util/Tool.class", "readme.txt", "missing" }));
		assertEquals(Arrays.asList(new String[] { "com/acme/util/Tool.class", "readme.txt" }),
				pane.getSelectedEntryNames());

		zip.close();
	}
}
