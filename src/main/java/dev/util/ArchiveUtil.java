package dev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utilities for zip and jar archives.
 */
public final class ArchiveUtil
{

	/**
	 * Adds entries to an archive, replacing entries of the same names; the
	 * other entries are kept in their order. An archive that does not exist
	 * is created.
	 *
	 * @param archive the zip or jar file
	 * @param inputs the contents of the entries
	 * @param names the names of the entries, in the order of the contents
	 */
	public static void addEntries(File archive, InputStream[] inputs, String[] names) throws IOException
	{
		File dir = archive.getAbsoluteFile().getParentFile();
		if (dir != null)
			dir.mkdirs();
		File temp = File.createTempFile("archive", ".tmp", dir);
		List replaced = Arrays.asList(names);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(temp));
		try
		{
			if (archive.exists())
			{
				ZipInputStream in = new ZipInputStream(new FileInputStream(archive));
				try
				{
					for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
					{
						if (!replaced.contains(entry.getName()))
						{
							out.putNextEntry(new ZipEntry(entry.getName()));
							StreamUtil.copyStream(in, out);
							out.closeEntry();
						}
					}
				}
				finally
				{
					in.close();
				}
			}
			for (int i = 0; i < names.length; i++)
			{
				out.putNextEntry(new ZipEntry(names[i]));
				StreamUtil.copyStream(inputs[i], out);
				out.closeEntry();
			}
		}
		catch (IOException e)
		{
			out.close();
			temp.delete();
			throw e;
		}
		out.close();
		if (archive.exists() && !archive.delete())
		{
			temp.delete();
			throw new IOException("Cannot replace the archive " + archive);
		}
		if (!temp.renameTo(archive))
			throw new IOException("Cannot write the archive " + archive);
	}
}
