package com.jp.protection.pub;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.security.CipherEngine;
import com.jp.protection.security.CipherRegistry;

import dev.util.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Reads a license file: from a file in a folder (or in a folder relative to
 * the user's home), else from a class resource in the resource folder. The
 * file holds the license properties written by LicenseSerializer, encrypted
 * with the product's key; the reader decrypts them with the decrypt key
 * bytes and the security algorithm. A license it cannot find, decrypt or
 * parse is refused: readLicense returns null and getErrorMessage says why.
 */
public class LicenseReader {

	static ResourceBundle messages = ResourceBundle.getBundle("com.jp.protection.pub.resources.LicenseReader");

	protected String fLicenseFileName = "license.lic";

	protected String fLicenseFolder;

	protected boolean fLicenseUserHomeRelative = false;

	protected String fLicenseResourceFolder;

	protected String fSecurityAlgorithm = CipherRegistry.RSA;

	protected byte[] fDecryptKeyBytes;

	protected boolean fDebug;

	protected License fLicense;

	protected String fErrorMessage;

	protected transient Vector observers;

	public LicenseReader() {
	}

	public void setLicenseFileName(String licenseFileName) {
		fLicenseFileName = licenseFileName;
	}

	public void setLicenseFolder(String licenseFolder) {
		fLicenseFolder = licenseFolder;
	}

	public void setLicenseUserHomeRelative(boolean licenseUserHomeRelative) {
		fLicenseUserHomeRelative = licenseUserHomeRelative;
	}

	public void setLicenseResourceFolder(String licenseResourceFolder) {
		fLicenseResourceFolder = licenseResourceFolder;
	}

	public String getSecurityAlgorithm() {
		return fSecurityAlgorithm;
	}

	public void setSecurityAlgorithm(String securityAlgorithm) {
		fSecurityAlgorithm = securityAlgorithm;
	}

	public byte[] getDecryptKeyBytes() {
		return fDecryptKeyBytes;
	}

	public void setDecryptKeyBytes(byte[] decryptKeyBytes) {
		fDecryptKeyBytes = decryptKeyBytes;
	}

	public boolean isDebug() {
		return fDebug;
	}

	public void setDebug(boolean debug) {
		fDebug = debug;
	}

	/** Returns the license file: the file name in the folder, the folder taken relative to the user's home if so set. */
	public File getLicenseFile() {
		File dir = null;
		if (fLicenseUserHomeRelative) {
			String home = System.getProperty("user.home");
			dir = fLicenseFolder != null ? new File(home, fLicenseFolder) : new File(home);
		} else if (fLicenseFolder != null) {
			dir = new File(fLicenseFolder);
		}
		return dir != null ? new File(dir, fLicenseFileName) : new File(fLicenseFileName);
	}

	public String getLicensePath() {
		return getLicenseFile().getPath();
	}

	/** Returns the name of the license resource, or null if there is no resource folder. */
	public String getLicenseResource() {
		if (fLicenseResourceFolder == null) {
			return null;
		}
		String folder = fLicenseResourceFolder.startsWith("/") ? fLicenseResourceFolder : "/" + fLicenseResourceFolder;
		return folder.endsWith("/") ? folder + fLicenseFileName : folder + "/" + fLicenseFileName;
	}

	/** Returns the name under which the license is known: its path. */
	public String getDefaultLicenseKey() {
		return getLicensePath();
	}

	public String getLicenseKey() {
		return getDefaultLicenseKey();
	}

	/** Opens the license file, or else the license resource; null if there is neither. */
	public InputStream getLicenseStream() {
		File file = getLicenseFile();
		if (file.isFile()) {
			try {
				return new FileInputStream(file);
			} catch (IOException e) {
				logError(e);
			}
		}
		String resource = getLicenseResource();
		return resource != null ? LicenseReader.class.getResourceAsStream(resource) : null;
	}

	/** Returns the stream of the license as stored, encrypted. */
	public InputStream getEncryptedStream() {
		return getLicenseStream();
	}

	/** Returns the stream readLicense decrypts the license from. */
	public InputStream getDecryptedStream() {
		return getEncryptedStream();
	}

	/** Returns a stream that writes the license file. */
	public OutputStream getLicenseOutputStream() {
		File file = getLicenseFile();
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			return new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public OutputStream openOutputStream() {
		return getLicenseOutputStream();
	}

	public OutputStream getOutputStream() {
		return getLicenseOutputStream();
	}

	/** Returns the license bytes as stored, or null if they cannot be read. */
	public byte[] getBytes() {
		InputStream is = getEncryptedStream();
		if (is == null) {
			return null;
		}
		try {
			try {
				return StreamUtil.readBytes(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			logError(e);
			return null;
		}
	}

	/** Returns the license last read, or null. */
	public License getLicense() {
		return fLicense;
	}

	/** Returns why the last license was refused, or null. */
	public String getErrorMessage() {
		return fErrorMessage;
	}

	/**
	 * Reads, decrypts and parses the license.
	 *
	 * @return the license, or null if there is none or it is refused
	 * @throws IllegalStateException if a forbidden file is installed (LicenseSerializer.checkForbiddenFiles)
	 */
	public License readLicense() {
		LicenseSerializer.checkForbiddenFiles();
		fLicense = null;
		fErrorMessage = null;
		InputStream is = getDecryptedStream();
		if (is == null) {
			return refuse(MessageFormat.format(messages.getString("error.notFound"), new Object[] {getLicenseKey()}));
		}
		if (fDecryptKeyBytes == null) {
			closeQuietly(is);
			return refuse(messages.getString("error.noKey"));
		}
		try {
			byte[] bytes;
			try {
				bytes = StreamUtil.readBytes(is);
			} finally {
				is.close();
			}
			CipherEngine engine = CipherRegistry.getEngine(fSecurityAlgorithm);
			byte[] data = engine.decrypt(bytes, engine.createKey(fDecryptKeyBytes));
			Properties p = new Properties();
			p.load(new ByteArrayInputStream(data));
			LicenseImpl license = new LicenseImpl();
			LicenseSerializer.loadLicense(license, p);
			fLicense = license;
		} catch (Exception e) {
			logError(e);
			return refuse(MessageFormat.format(messages.getString("error.damaged"), new Object[] {getLicenseKey()}));
		}
		fireLicenseRead(fLicense);
		return fLicense;
	}

	protected License refuse(String message) {
		fErrorMessage = message;
		fireReadFailed(message);
		return null;
	}

	private void closeQuietly(InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
			logError(e);
		}
	}

	protected void logError(Exception e) {
		if (isDebug()) {
			e.printStackTrace();
		}
	}

	public synchronized void addObserver(ReaderObserver observer) {
		Vector v = observers == null ? new Vector(2) : (Vector) observers.clone();
		if (!v.contains(observer)) {
			v.addElement(observer);
			observers = v;
		}
	}

	public synchronized void removeObserver(ReaderObserver observer) {
		if (observers != null && observers.contains(observer)) {
			Vector v = (Vector) observers.clone();
			v.removeElement(observer);
			observers = v;
		}
	}

	protected void fireLicenseRead(License license) {
		if (observers != null) {
			Vector v = observers;
			for (int i = 0; i < v.size(); i++) {
				((ReaderObserver) v.elementAt(i)).licenseRead(this, license);
			}
		}
	}

	protected void fireReadFailed(String message) {
		if (observers != null) {
			Vector v = observers;
			for (int i = 0; i < v.size(); i++) {
				((ReaderObserver) v.elementAt(i)).readFailed(this, message);
			}
		}
	}
}
