/*
 * Turns serialized launcher-config bytes back into a ProtectionLauncherConfig, first decrypting
 * them with a CipherEngine looked up in CipherRegistry by algorithm name, using a key built from
 * the configured key bytes. The stream, class-resource, file and jar-entry overloads all funnel
 * into the byte-array read, which decrypts, deserializes and sets the result's encryption flag.
 * With skip-encryption on, input is treated as plain serialized bytes. The algorithm name defaults
 * to the second table entry and may change between reads; the engine is fetched again whenever it
 * no longer matches.
 */
package com.jp.protection.pub.launch;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.security.CipherEngine;
import com.jp.protection.security.CipherRegistry;

import dev.util.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads serialized launcher configs, decrypting them with the configured
 * security provider unless encryption is skipped.
 */

public class ProtectionLauncherConfigReader {

	/**
	 * Index 1 is the default algorithm name; the other entries build the error messages thrown by
	 * the read methods.
	 */
	private static final String[] strings = {"The launcher config cannot be decrypted: it is damaged or was not written with the product's key", "RSA", " has no launcher config resource ", "Class "};

	protected boolean fVerbose = false;

	protected boolean fSkipEncryption = false;

	protected String fSecurityAlgorithm = strings[1];

	protected byte[] fDecryptKeyBytes;

	protected CipherEngine fSecurityProvider;

	/**
	 * Caches the engine and replaces it when the algorithm name has changed since the last lookup;
	 * for example, after setSecurityAlgorithm with a new name, the next call fetches a fresh
	 * engine.
	 */
	protected CipherEngine getSecurityProvider() {
		if (fSecurityProvider == null
				|| !fSecurityProvider.getAlgorithm().equals(fSecurityAlgorithm)) {
			fSecurityProvider = CipherRegistry
					.getEngine(fSecurityAlgorithm);
		}
		return fSecurityProvider;
	}

	public ProtectionLauncherConfigReader() {
	}

	public ProtectionLauncherConfigReader(String securityAlgorithm,
			byte[] decryptKeyBytes) {
		fSecurityAlgorithm = securityAlgorithm;
		fDecryptKeyBytes = decryptKeyBytes;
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

	public void setDecryptKeyBytes(String string) {
		fDecryptKeyBytes = LicenseSerializer.stringToBytes(string);
	}

	public boolean isSkipEncryption() {
		return fSkipEncryption;
	}

	public void setSkipEncryption(boolean skipEncryption) {
		fSkipEncryption = skipEncryption;
	}

	public boolean isVerbose() {
		return fVerbose;
	}

	public void setVerbose(boolean verbose) {
		fVerbose = verbose;
	}

	/**
	 * Failures are silent unless verbose is on; callers still learn of them through the null
	 * result or the exception.
	 */
	protected void error(Throwable ex) {
		if (isVerbose()) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the input unchanged when skipping, otherwise the decrypted bytes, or null on any
	 * exception, which read(byte[]) turns into an IOException with the first table message. The
	 * key is rebuilt from fDecryptKeyBytes on each call.
	 */
	private byte[] decrypt(byte[] encrypted) {
		byte[] decrypted = encrypted;
		if (!isSkipEncryption()) {
			try {
				CipherEngine se = getSecurityProvider();
				decrypted = se.decrypt(encrypted,
						se.createKey(fDecryptKeyBytes));
			} catch (Exception ex) {
				decrypted = null;
				error(ex);
			}
		}
		return decrypted;
	}

	public ProtectionLauncherConfig read(InputStream is) throws IOException {
		return read(StreamUtil.readBytes(is));
	}

	public ProtectionLauncherConfig read(Class clz, String propResourceLoc)
			throws IOException {
		// Relative names resolve against the class's package, names starting with a slash against
		// the classpath root; a missing resource gives IllegalArgumentException, not IOException.
		InputStream cfgIs = clz.getResourceAsStream(propResourceLoc);
		if (cfgIs != null) {
			return read(cfgIs);
		} else {
			throw new IllegalArgumentException(strings[3] + clz.getName()
					+ strings[2] + propResourceLoc);
		}
	}

	protected ProtectionLauncherConfig read(byte[] origBytes)
			throws IOException {
		byte[] bytes = decrypt(origBytes);
		if (bytes != null) {
			ObjectInputStream ois = new ObjectInputStream(
					new ByteArrayInputStream(bytes));
			try {
				ProtectionLauncherConfig config = (ProtectionLauncherConfig) ois
						.readObject();
				// The flag is true exactly when decryption was applied, matching how the bytes
				// were read.
				config.setUseEncryption(!isSkipEncryption());
				return config;
			} catch (ClassNotFoundException ex) {
				throw new IOException(ex.getMessage());
			} finally {
				ois.close();
			}
		} else {
			throw new IOException(strings[0]);
		}

	}

	public ProtectionLauncherConfig read(File mf) throws IOException {
		FileInputStream is = new FileInputStream(mf);
		try {
			return read(is);
		} finally {
			is.close();
		}
	}

	public ProtectionLauncherConfig read(File jarFile, String propResourceLoc)
			throws IOException {
		// The entry stream is closed in the inner finally before the jar file is closed in the
		// outer one.
		JarFile jf = new JarFile(jarFile);
		try {
			JarEntry je = jf.getJarEntry(propResourceLoc);
			InputStream is = jf.getInputStream(je);
			try {
				ProtectionLauncherConfig config = read(is);
				return config;
			} finally {
				is.close();
			}
		} finally {
			jf.close();
		}
	}
}
