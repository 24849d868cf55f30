package com.jp.protection.pub.launch;

import com.jp.protection.pub.SecretStorage;

import java.io.Serializable;

/**
 * The settings of a product's launcher that the vendor edits: the vendor
 * texts and logo, where the license file is found, the license texts, the
 * check options, the secret storages, the licensing facades and servers to
 * connect to, and the logo and options of each wizard.
 */
public class ProtectionLauncherConfigBase implements Serializable {

	public static final long serialVersionUID = 1L;

	protected String fCopyright;

	protected String fCompany;

	protected String fCompanyLogo;

	protected String fCompanyLogoRes;

	protected String fLicenseFileName = "license.lic";

	protected String fLicenseFolder;

	protected String fLicenseResourceFolder;

	protected String fLicenseTextCommercial;

	protected String fLicenseTextCommercialRes;

	protected String fLicenseTextEvaluation;

	protected String fLicenseTextEvaluationRes;

	protected boolean fLicenseUserHomeRelative;

	protected boolean fGUI = true;

	protected boolean fAllowFlexibleExpirationDate;

	protected boolean fCheckPreviousShutdownDate;

	protected boolean fSilentActivation;

	protected boolean fUseStrippedActivationKeyChars;

	protected boolean fAcceptLicenseAgreement;

	protected boolean fMaintainPreviousShutdownDate;

	protected int fActivationLockOptions;

	protected String fLicensingWizardLogo;

	protected String fLicensingWizardLogoRes;

	protected int fLicensingWizardOptions;

	protected String fActivationWizardLogo;

	protected String fActivationWizardLogoRes;

	protected int fActivationWizardOptions;

	protected String fDeactivationWizardLogo;

	protected String fDeactivationWizardLogoRes;

	protected int fDeactivationWizardOptions;

	protected String fLicenseLockWizardLogo;

	protected String fLicenseLockWizardLogoRes;

	protected int fLicenseLockWizardOptions;

	protected SecretStorage.Provider[] fSecretStorageProviders;

	protected FacadeConnectionConfig[] fFacadeConnectionConfigs;

	protected LicensingServerConnectionConfig[] fLicensingServerConnectionConfigs;

	public ProtectionLauncherConfigBase() {
	}

	public String getCopyright() {
		return fCopyright;
	}

	public void setCopyright(String copyright) {
		fCopyright = copyright;
	}

	public String getCompany() {
		return fCompany;
	}

	public void setCompany(String company) {
		fCompany = company;
	}

	public String getCompanyLogo() {
		return fCompanyLogo;
	}

	public String getCompanyLogoRes() {
		return fCompanyLogoRes;
	}

	public String getLicenseFileName() {
		return fLicenseFileName;
	}

	public void setLicenseFileName(String licenseFileName) {
		fLicenseFileName = licenseFileName;
	}

	public String getLicenseFolder() {
		return fLicenseFolder;
	}

	public void setLicenseFolder(String licenseFolder) {
		fLicenseFolder = licenseFolder;
	}

	public String getLicenseResourceFolder() {
		return fLicenseResourceFolder;
	}

	public String getLicenseTextCommercial() {
		return fLicenseTextCommercial;
	}

	public String getLicenseTextCommercialRes() {
		return fLicenseTextCommercialRes;
	}

	public String getLicenseTextEvaluation() {
		return fLicenseTextEvaluation;
	}

	public String getLicenseTextEvaluationRes() {
		return fLicenseTextEvaluationRes;
	}

	public boolean isLicenseUserHomeRelative() {
		return fLicenseUserHomeRelative;
	}

	public void setLicenseUserHomeRelative(boolean licenseUserHomeRelative) {
		fLicenseUserHomeRelative = licenseUserHomeRelative;
	}

	public boolean isGUI() {
		return fGUI;
	}

	public void setGUI(boolean gui) {
		fGUI = gui;
	}

	public boolean isAllowFlexibleExpirationDate() {
		return fAllowFlexibleExpirationDate;
	}

	public boolean isCheckPreviousShutdownDate() {
		return fCheckPreviousShutdownDate;
	}

	public void setCheckPreviousShutdownDate(boolean checkPreviousShutdownDate) {
		fCheckPreviousShutdownDate = checkPreviousShutdownDate;
	}

	public boolean isSilentActivation() {
		return fSilentActivation;
	}

	public boolean isUseStrippedActivationKeyChars() {
		return fUseStrippedActivationKeyChars;
	}

	public void setUseStrippedActivationKeyChars(boolean useStrippedActivationKeyChars) {
		fUseStrippedActivationKeyChars = useStrippedActivationKeyChars;
	}

	public boolean isAcceptLicenseAgreement() {
		return fAcceptLicenseAgreement;
	}

	public void setAcceptLicenseAgreement(boolean acceptLicenseAgreement) {
		fAcceptLicenseAgreement = acceptLicenseAgreement;
	}

	public boolean isMaintainPreviousShutdownDate() {
		return fMaintainPreviousShutdownDate;
	}

	public int getActivationLockOptions() {
		return fActivationLockOptions;
	}

	public void setActivationLockOptions(int activationLockOptions) {
		fActivationLockOptions = activationLockOptions;
	}

	public String getLicensingWizardLogo() {
		return fLicensingWizardLogo;
	}

	public String getLicensingWizardLogoRes() {
		return fLicensingWizardLogoRes;
	}

	public int getLicensingWizardOptions() {
		return fLicensingWizardOptions;
	}

	public void setLicensingWizardOptions(int licensingWizardOptions) {
		fLicensingWizardOptions = licensingWizardOptions;
	}

	public String getActivationWizardLogo() {
		return fActivationWizardLogo;
	}

	public void setActivationWizardLogo(String activationWizardLogo) {
		fActivationWizardLogo = activationWizardLogo;
	}

	public String getActivationWizardLogoRes() {
		return fActivationWizardLogoRes;
	}

	public void setActivationWizardLogoRes(String activationWizardLogoRes) {
		fActivationWizardLogoRes = activationWizardLogoRes;
	}

	public int getActivationWizardOptions() {
		return fActivationWizardOptions;
	}

	public void setActivationWizardOptions(int activationWizardOptions) {
		fActivationWizardOptions = activationWizardOptions;
	}

	public String getDeactivationWizardLogo() {
		return fDeactivationWizardLogo;
	}

	public String getDeactivationWizardLogoRes() {
		return fDeactivationWizardLogoRes;
	}

	public int getDeactivationWizardOptions() {
		return fDeactivationWizardOptions;
	}

	public String getLicenseLockWizardLogo() {
		return fLicenseLockWizardLogo;
	}

	public void setLicenseLockWizardLogo(String licenseLockWizardLogo) {
		fLicenseLockWizardLogo = licenseLockWizardLogo;
	}

	public String getLicenseLockWizardLogoRes() {
		return fLicenseLockWizardLogoRes;
	}

	public void setLicenseLockWizardLogoRes(String licenseLockWizardLogoRes) {
		fLicenseLockWizardLogoRes = licenseLockWizardLogoRes;
	}

	public int getLicenseLockWizardOptions() {
		return fLicenseLockWizardOptions;
	}

	public void setLicenseLockWizardOptions(int licenseLockWizardOptions) {
		fLicenseLockWizardOptions = licenseLockWizardOptions;
	}

	public SecretStorage.Provider[] getSecretStorageProviders() {
		return fSecretStorageProviders;
	}

	public void setSecretStorageProviders(SecretStorage.Provider[] secretStorageProviders) {
		fSecretStorageProviders = secretStorageProviders;
	}

	public FacadeConnectionConfig[] getFacadeConnectionConfigs() {
		return fFacadeConnectionConfigs;
	}

	public void setFacadeConnectionConfigs(FacadeConnectionConfig[] facadeConnectionConfigs) {
		fFacadeConnectionConfigs = facadeConnectionConfigs;
	}

	public LicensingServerConnectionConfig[] getLicensingServerConnectionConfigs() {
		return fLicensingServerConnectionConfigs;
	}

	public void setLicensingServerConnectionConfigs(LicensingServerConnectionConfig[] licensingServerConnectionConfigs) {
		fLicensingServerConnectionConfigs = licensingServerConnectionConfigs;
	}
}
