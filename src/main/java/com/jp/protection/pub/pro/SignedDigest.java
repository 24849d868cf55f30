package com.jp.protection.pub.pro;

import java.io.Serializable;

/**
 * The digest of a product's archives, as the vendor wrote it: the names of
 * the entries it covers (jar entries and classes, in the order they were
 * digested, then the signed files), the message digest algorithm and the
 * digest value.
 */
public class SignedDigest implements Serializable {

	public static final long serialVersionUID = 1L;

	protected String[] fDigestEntries;

	protected String[] fSignedFiles;

	protected String fAlgorithm;

	protected byte[] fDigest;

	public SignedDigest(String[] digestEntries, String[] signedFiles, String algorithm, byte[] digest) {
		fDigestEntries = digestEntries;
		fSignedFiles = signedFiles;
		fAlgorithm = algorithm;
		fDigest = digest;
	}

	public String[] getDigestEntries() {
		return fDigestEntries;
	}
}
