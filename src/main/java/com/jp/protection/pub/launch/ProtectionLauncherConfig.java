/*
 * Holds launcher settings on top of the base class and moves them to and from streams with Java
 * serialization, either as plain bytes or wrapped in a password-based cipher stream. store and
 * load write and read the object directly and close the stream they are given. storeEncrypted and
 * loadDecrypted route the same calls through StreamUtil wrappers, using a cipher that getCipher
 * derives from the algorithm name, salt and password held in this class. The encryption flag is
 * transient, so each loader sets it after reading to record which path produced the object. The
 * copy constructor takes every setting it copies from a base instance, cloning the elements of the
 * three array-valued settings.
 */
package com.jp.protection.pub.launch;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SecretStorage;

import dev.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Launcher configuration that can be stored and loaded, optionally
 * PBE-encrypted.
 */

public class ProtectionLauncherConfig extends ProtectionLauncherConfigBase {

	/**
	 * Serialization compares this against the value recorded in the stream, so keeping it fixed
	 * lets load read configs written by earlier builds of this class.
	 */
	public static final long serialVersionUID = 1L;

	protected String fSecurityAlgorithm;

	protected byte[] fDecryptKeyBytes;

	protected boolean fProfessional = false;

	protected ProductInfo fProductInfo;

	/**
	 * Being transient, store never writes it and plain deserialization leaves it false, which is
	 * why load and loadDecrypted each set it explicitly.
	 */
	protected transient boolean fUseEncryption = true; // for config data

	protected boolean fVerbose = false;

	/**
	 * Salt for the PBE parameters in getCipher; encryption and decryption must use the same bytes
	 * or stored configs cannot be read back.
	 */
	private static final byte[] salt = {(byte) 0x4a, (byte) 0x70, (byte) 0x2e, (byte) 0x91, (byte) 0x5c, (byte) 0x13, (byte) 0xe8, (byte) 0x67};

	/**
	 * Index 0 names the JCE algorithm used for both the key factory and the cipher; index 1 is the
	 * password text the key is derived from.
	 */
	private static final String[] strings = {"PBEWithMD5AndDES", "jp.protection.launcher.config"};

	public ProductInfo getProductInfo() {
		return fProductInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		fProductInfo = productInfo;
	}

	public boolean isProfessional() {
		return fProfessional;
	}

	public void setProfessional(boolean professional) {
		fProfessional = professional;
	}

	public byte[] getDecryptKeyBytes() {
		return fDecryptKeyBytes;
	}

	public void setDecryptKeyBytes(byte[] decryptKeyBytes) {
		fDecryptKeyBytes = decryptKeyBytes;
	}

	public String getSecurityAlgorithm() {
		return fSecurityAlgorithm;
	}

	public void setSecurityAlgorithm(String securityAlgorithm) {
		fSecurityAlgorithm = securityAlgorithm;
	}

	public boolean isUseEncryption() {
		return fUseEncryption;
	}

	public void setUseEncryption(boolean useEncryption) {
		fUseEncryption = useEncryption;
	}

	public boolean isVerbose() {
		return fVerbose;
	}

	public void setVerbose(boolean verbose) {
		fVerbose = verbose;
	}

	public static ProtectionLauncherConfig loadDecrypted(InputStream is)
			throws IOException {
		ProtectionLauncherConfig config = load(StreamUtil.decryptStream(is,
				getCipher(false)));
		// Replaces the false that load just set, so the result records that it came through the
		// encrypted path.
		config.setUseEncryption(true);
		return config;
	}

	/**
	 * The key comes from the password text, and the parameters use the salt and an iteration count
	 * of 20; building both modes from identical inputs makes the encrypting and decrypting streams
	 * inverses. Any failure prints a stack trace and returns null, and that null is handed on
	 * unchanged to StreamUtil by loadDecrypted and storeEncrypted.
	 */
	protected static Cipher getCipher(boolean forEncryption) {
		try {
			String secret = strings[1];
			PBEParameterSpec params = new PBEParameterSpec(salt, 20);
			PBEKeySpec keySpec = new PBEKeySpec(secret.toCharArray());
			SecretKeyFactory kf = SecretKeyFactory
					.getInstance(strings[0]);

			SecretKey key = kf.generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance(strings[0]);

			cipher.init(
					forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
					key, params);
			return cipher;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static ProtectionLauncherConfig load(InputStream is)
			throws IOException {
		ObjectInputStream ois = new ObjectInputStream(is);
		try {
			// readObject rebuilds whatever class the stream names; a different type fails this
			// cast with ClassCastException rather than IOException.
			ProtectionLauncherConfig config = (ProtectionLauncherConfig) ois
					.readObject();
			config.setUseEncryption(false);
			return config;
		} catch (ClassNotFoundException ex) {
			// Only the message is carried over; the original exception is not attached as the
			// cause.
			throw new IOException(ex.getMessage());
		} finally {
			// Closing the ObjectInputStream also closes the stream it reads from, so the caller's
			// stream is closed whether reading succeeds or fails.
			ois.close();
		}
	}

	public static void storeEncrypted(ProtectionLauncherConfig cfg,
			OutputStream os) throws IOException {
		store(cfg, StreamUtil.encryptStream(os, getCipher(true)));
	}

	public static void store(ProtectionLauncherConfig cfg, OutputStream os)
			throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(os);
		try {
			oos.writeObject(cfg);
		} finally {
			// Closing flushes the serialized bytes and closes os as well, so callers cannot append
			// to os after store returns.
			oos.close();
		}
	}

	public ProtectionLauncherConfig() {
	}

	/**
	 * Scalar and object settings such as logos and wizard options are copied by reference and stay
	 * shared with base. The array settings are rebuilt element by element with clone, so later
	 * changes to them do not reach base. Fields declared in this class keep their defaults: no
	 * product info, key bytes or algorithm, not professional, not verbose, encryption on.
	 */
	public ProtectionLauncherConfig(ProtectionLauncherConfigBase base) {
		super();

		fCopyright = base.getCopyright();
		fCompany = base.getCompany();
		fCompanyLogo = base.getCompanyLogo();
		fCompanyLogoRes = base.getCompanyLogoRes();

		fLicenseFileName = base.getLicenseFileName();
		fLicenseFolder = base.getLicenseFolder();
		fLicenseUserHomeRelative = base.isLicenseUserHomeRelative();
		fLicenseResourceFolder = base.getLicenseResourceFolder();
		fLicenseTextCommercial = base.getLicenseTextCommercial();
		fLicenseTextCommercialRes = base.getLicenseTextCommercialRes();
		fLicenseTextEvaluation = base.getLicenseTextEvaluation();
		fLicenseTextEvaluationRes = base.getLicenseTextEvaluationRes();
		fGUI = base.isGUI();
		fAllowFlexibleExpirationDate = base.isAllowFlexibleExpirationDate();
		fCheckPreviousShutdownDate = base.isCheckPreviousShutdownDate();
		fSilentActivation = base.isSilentActivation();
		fUseStrippedActivationKeyChars = base.isUseStrippedActivationKeyChars();
		fAcceptLicenseAgreement = base.isAcceptLicenseAgreement();
		fMaintainPreviousShutdownDate = base.isMaintainPreviousShutdownDate();
		fActivationLockOptions = base.getActivationLockOptions();

		SecretStorage.Provider[] providers = base.getSecretStorageProviders();
		// A null array leaves the field at its default; a null element inside the array makes the
		// clone call throw NullPointerException.
		if (providers != null) {
			fSecretStorageProviders = new SecretStorage.Provider[providers.length];
			for (int i = 0; i < providers.length; i++) {
				fSecretStorageProviders[i] = (SecretStorage.Provider) providers[i]
						.clone();
			}
		}

		FacadeConnectionConfig[] fccs = base.getFacadeConnectionConfigs();
		if (fccs != null) {
			fFacadeConnectionConfigs = new FacadeConnectionConfig[fccs.length];
			for (int i = 0; i < fccs.length; i++) {
				fFacadeConnectionConfigs[i] = (FacadeConnectionConfig) fccs[i]
						.clone();
			}
		}

		LicensingServerConnectionConfig[] connCfg = base
				.getLicensingServerConnectionConfigs();
		if (connCfg != null) {
			fLicensingServerConnectionConfigs = new LicensingServerConnectionConfig[connCfg.length];
			for (int i = 0; i < connCfg.length; i++) {
				fLicensingServerConnectionConfigs[i] = (LicensingServerConnectionConfig) connCfg[i]
						.clone();
			}
		}

		fLicensingWizardLogo = base.getLicensingWizardLogo();
		fLicensingWizardLogoRes = base.getLicensingWizardLogoRes();
		fLicensingWizardOptions = base.getLicensingWizardOptions();

		fActivationWizardLogo = base.getActivationWizardLogo();
		fActivationWizardLogoRes = base.getActivationWizardLogoRes();
		fActivationWizardOptions = base.getActivationWizardOptions();

		fDeactivationWizardLogo = base.getDeactivationWizardLogo();
		fDeactivationWizardLogoRes = base.getDeactivationWizardLogoRes();
		fDeactivationWizardOptions = base.getDeactivationWizardOptions();

		fLicenseLockWizardLogo = base.getLicenseLockWizardLogo();
		fLicenseLockWizardLogoRes = base.getLicenseLockWizardLogoRes();
		fLicenseLockWizardOptions = base.getLicenseLockWizardOptions();
	}
}
