package dev.gui;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for file choosers and file dialogs that accepts files by
 * their extension, ignoring case, and folders. Extensions are given
 * without the dot.
 */
public class ExtensionFileFilter extends FileFilter implements FilenameFilter {

	protected String fDescription;
	protected String[] fExtensions;

	public ExtensionFileFilter(String description, String extension) {
		this(description, new String[] {extension});
	}

	public ExtensionFileFilter(String description, String[] extensions) {
		fDescription = description;
		fExtensions = extensions;
	}

	public String[] getExtensions() {
		return fExtensions;
	}

	@Override
	public String getDescription() {
		return fDescription;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || hasExtension(f.getName());
	}

	public boolean accept(File dir, String name) {
		return accept(new File(dir, name));
	}

	protected boolean hasExtension(String name) {
		String lowerName = name.toLowerCase();
		for (int i = 0; i < fExtensions.length; i++) {
			if (lowerName.endsWith("." + fExtensions[i].toLowerCase())) return true;
		}
		return false;
	}
}
