package dev.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Utilities to extract data from streams.
 */
public final class StreamUtil
{

	private static final int MAX_CHUNK_SIZE = 64 * 1024;
	private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

	/**
	 * Printed before the resource name when a resource cannot be loaded.
	 */
	private static final String LOAD_ERROR_MESSAGE = "Cannot load resource: ";




	/**
	 * Reads in and returns all available bytes from the input stream. The method
	 * available() is not required to return all available bytes. The end of the
	 * available bytes is reflected by the read() method returning less than
	 * zero. Blocks until "something" can be read.
	 */
	public static byte[] readAvailableBytes(InputStream input) throws IOException
	{
		List<byte[]> chunks = new ArrayList<byte[]>();
		PushbackInputStream pin = new PushbackInputStream(input);
		byte buff[] = null;
		int numBytesRead = 0;

		while (true)
		{
			int numBytesAvailable = pin.available();

			if (numBytesAvailable > 0)
			{
				if (numBytesAvailable > MAX_CHUNK_SIZE)
				{
					numBytesAvailable = MAX_CHUNK_SIZE;
				}
				buff = new byte[numBytesAvailable];
				buff = Arrays.copyOf(buff, pin.read(buff));
				numBytesRead += buff.length;
				chunks.add(buff);
				continue;
			}
			int b = pin.read();
			if (b < 0)
			{
				break;
			}
			else
			{
				pin.unread(b);
			}
		}
		buff = new byte[numBytesRead];
		numBytesRead = 0;
		for (byte[] chunk : chunks)
		{
			System.arraycopy(chunk, 0, buff, numBytesRead, chunk.length);
			numBytesRead += chunk.length;
		}
		return buff;
	}




	/**
	 * Reads in and returns a single char array containing all of the characters
	 * in the given reader.
	 */
	public static char[] readChars(Reader in) throws IOException
	{
		char[] buffer = new char[DEFAULT_BUFFER_SIZE];
		int size = DEFAULT_BUFFER_SIZE;
		int cumul = 0;
		while (true)
		{
			int nread = in.read(buffer, cumul, size - cumul);
			if (nread < 0)
				break;
			cumul += nread;
			if (cumul == size)
			{
				int newSize = size <= DEFAULT_BUFFER_SIZE * 2
						? size << 1
						: size + DEFAULT_BUFFER_SIZE;
				char[] dst = new char[newSize];
				System.arraycopy(buffer, 0, dst, 0, size);
				buffer = dst;
				size = newSize;
			}
		}
		char[] dst = new char[cumul];
		System.arraycopy(buffer, 0, dst, 0, cumul);
		return dst;
	}




	public static byte[] readFileBytes(File file) throws IOException
	{
		FileInputStream fis = new FileInputStream(file);
		try
		{
			return readBytes(fis);
		}
		finally
		{
			fis.close();
		}
	}




	/**
	 * Reads the given input stream and returns its contents as a byte array.
	 */
	public static byte[] readBytes(InputStream input) throws IOException
	{
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		int size = DEFAULT_BUFFER_SIZE;
		int cumul = 0;
		while (true)
		{
			int nread = input.read(buffer, cumul, size - cumul);
			if (nread < 0)
				break;
			cumul += nread;
			if (cumul == size)
			{
				int newSize = size <= DEFAULT_BUFFER_SIZE * 2
						? size << 1
						: size + DEFAULT_BUFFER_SIZE;
				byte[] dst = new byte[newSize];
				System.arraycopy(buffer, 0, dst, 0, size);
				buffer = dst;
				size = newSize;
			}
		}
		byte[] dst = new byte[cumul];
		System.arraycopy(buffer, 0, dst, 0, cumul);
		return dst;
	}




	/**
	 * Copy data from the input stream to the output stream in blocks rather
	 * than byte-by-byte.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		byte[] tmp = new byte[DEFAULT_BUFFER_SIZE];
		while (true)
		{
			int nread = input.read(tmp);
			if (nread < 0)
				break;
			output.write(tmp, 0, nread);
		}
	}




	/**
	 * Copies all bytes from the given input stream to the given output stream.
	 */
	public static void copyAllBytes(InputStream input, OutputStream output) throws IOException
	{
		output.write(readBytes(input));
	}




	/**
	 * Copy data from the input stream to the writer using the platform default
	 * character encoding, blocking until there is no more input.
	 */
	public static void copyToWriter(InputStream input, Writer writer) throws IOException
	{
		Reader reader = new InputStreamReader(input);
		char[] tmp = new char[DEFAULT_BUFFER_SIZE];
		while (true)
		{
			int nread = reader.read(tmp);
			if (nread < 0)
				break;
			writer.write(tmp, 0, nread);
		}
	}




	/**
	 * Reads the given resource and returns its contents as bytes. The resource
	 * is looked up through String.class; returns null if it cannot be read.
	 */
	public static byte[] loadResourceBytes(String resourceName)
	{
		byte[] bytes = null;
		try
		{
			bytes = readBytes(
					String.class.getResourceAsStream(resourceName));
		}
		catch (Exception ex)
		{
			System.err.println(LOAD_ERROR_MESSAGE + resourceName);
		}
		return bytes;
	}




	/**
	 * Reads in and returns the given resource as a string.
	 */
	public static String loadResourceText(String resourceName)
	{
		return StreamUtil.loadResourceTextFrom(resourceName, String.class);
	}




	/**
	 * Reads in and returns the given resource as a string.
	 */
	public static String loadResourceTextFrom(String resourceName, Class type)
	{
		String text = null;
		try
		{
			text = readText(
					type.getResourceAsStream(resourceName));
		}
		catch (Exception ex)
		{
			System.err.println(LOAD_ERROR_MESSAGE + resourceName);
		}
		return text;
	}




	/**
	 * Returns the text read in from the given stream, each line terminated by
	 * a newline.
	 */
	public static String readText(InputStream stream)
	{
		StringBuffer sb = new StringBuffer();
		try
		{
			BufferedReader in =
					new BufferedReader(
							new InputStreamReader(stream));
			try
			{
				while (true)
				{
					String line = in.readLine();
					if (line == null)
					{
						break;
					}
					sb.append(line);
					sb.append("\n");
				}
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return sb.toString();
	}




	/**
	 * Reads in and returns a byte array.
	 */
	public static byte[] readByteArray(ObjectInputStream ois) throws IOException
	{
		int size = ois.readInt();
		byte[] b = size > 0 ? new byte[size] : null;
		for (int i = 0; b != null && i < b.length; i++)
		{
			b[i] = ois.readByte();
		}
		return b;
	}




	/**
	 * Writes the given byte[] to the given output stream.
	 */
	public static void writeByteArray(ObjectOutputStream oos, byte[] b) throws IOException
	{
		oos.writeInt(b != null ? b.length : 0);
		for (int i = 0; b != null && i < b.length; i++)
		{
			oos.writeByte(b[i]);
		}
	}




	/**
	 * Reads the contents of the given stream and transforms the data with the
	 * given cipher. The resulting data is returned as an InputStream.
	 */
	public static InputStream decryptStream(InputStream in, Cipher cipher) throws IOException
	{
		byte[] data = StreamUtil.readBytes(in);
		try
		{
			data = cipher.doFinal(data);
		}
		catch (Exception ex)
		{
			throw new IOException(ex.getMessage());
		}
		return new ByteArrayInputStream(data);
	}




	/**
	 * Transforms the output data with the given cipher by wrapping the given
	 * output stream. Returns the given output stream untouched if the cipher
	 * is null.
	 */
	public static OutputStream encryptStream(
			OutputStream out, Cipher cipher)
	{
		if (cipher != null)
		{
			out = new EncryptingOutputStream(
					out, cipher);
		}
		return out;
	}




}
