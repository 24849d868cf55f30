package dev.gui.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileChooserFieldTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FileChooserField field;
	private JFrame frame;

	@Test
	public void browseButtonPicksFileAndAddsTheFilterExtension() throws Exception {
		final File dir = folder.newFolder("app.libs");
		final File picked = new File(dir, "app");
		final List texts = new ArrayList();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field = new FileChooserField();
				field.setFileFilters(new String[][] { { "Java archives", "jar" } });
				field.addPropertyChangeListener(FileChooserField.TEXT_PROPERTY, new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						texts.add(e.getNewValue());
					}
				});
				frame = new JFrame();
				frame.getContentPane().add(field);
				frame.pack();
				frame.setVisible(true);
			}
		});
		try {
			// the chooser is modal: click from a later event, then answer it
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					field.fButton.doClick();
				}
			});
			JFileChooser chooser = null;
			for (int i = 0; i < 100 && (chooser == null || !chooser.isShowing()); i++) {
				Thread.sleep(50);
				chooser = field.fFileChooser;
			}
			assertTrue(chooser != null && chooser.isShowing());
			final JFileChooser shown = chooser;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					shown.setSelectedFile(picked);
					shown.approveSelection();
				}
			});
			// wait until the click has been handled
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});

			String expected = new File(dir, "app.jar").getAbsolutePath();
			assertEquals(expected, field.getText2());
			assertEquals(new File(expected), field.getFile());
			assertEquals(dir.getAbsolutePath(), field.getDefaultFolder());
			assertTrue(texts.contains(expected));
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
		}
	}
}
