/*
 * Adds usage limits, grace periods, activation keys, a copy-count report and a lock check on top
 * of the LicenseHost base. The overridden hooks validateLicense, checkActivation, checkLock,
 * handleActivation, handleLock and handleLicenseEvent apply these rules, and they notify the
 * registered LicenseListeners of grace, expiry, refresh, outdated and alert events. Usage counts,
 * first-use dates, activation records and the shutdown date are read and written through readInt,
 * readDate and writeValue. Most of these keys are a fixed prefix plus the license number, so each
 * license number has its own values. The ProductDetails backend supplies hardware data and
 * per-number counters. Key generation mixes these counters and hardware data and then encodes the
 * result into a grouped code through encodeBytes.
 */
package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseOutdatedException;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ReaderObserver;

import dev.Flags;
import dev.gui.actions.BasicAction;
import dev.util.DateUtils;
import dev.util.StringUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

public class LicenseProtector extends LicenseHost implements BroadcastListener {
    /**
     * Loaded in the static initializer, and also read there to build the two MessageFormat fields,
     * so the bundle must be on the classpath when the class is first loaded.
     */
    static ResourceBundle messages;
    /**
     * Key of one counter shared by all licenses, raised by incrementUsageCounter up to the
     * usageCounterLimit property.
     */
    public static final String usageCounterKey;
    /**
     * Gates the network report in check. getActive/setActive and getActiveCopy/setRunning all read
     * and write this one field.
     */
    protected boolean active;
    protected String customerId;
    /**
     * Created lazily by getOrCreateReport, which also registers this object as its listener so
     * that reportReceived gets its codes.
     */
    protected MulticastBroadcaster report;
    /**
     * Starts true and is cleared on the first event 2 handled, so handleLicenseEvent adds to the
     * usage count at most once per instance.
     */
    protected boolean firstCheck;
    /**
     * Bits of fingerprintMask, each choosing one machine property for mixFingerprint. FLAG_ALL is
     * the sum of all nine bits (1+2+...+256 = 511).
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    public static final int FLAG_ALL = 511;
    /**
     * Kept within 1..FLAG_ALL by setFingerprintMask. The default FLAG_1 starts from the backend
     * hardware ids alone.
     */
    protected int fingerprintMask;
    /**
     * The 32-character set leaves out I, O, 0 and 1. The secondary set has all 36 letters and
     * digits.
     */
    protected static final char[] ALPHABET_PRIMARY;
    protected static final char[] ALPHABET_SECONDARY;
    /**
     * Passed to selectAlphabet, where true picks ALPHABET_PRIMARY. The default false makes
     * generated keys use ALPHABET_SECONDARY.
     */
    protected boolean useAltAlphabet;
    /**
     * 19 characters, with 16 '#' slots that encodeBytes fills and three dashes that it skips.
     */
    public static final String PLACEHOLDER_TEMPLATE;
    public static final char PLACEHOLDER = '#';
    /**
     * Queried by checkLock through isMonitorOk, and stopped in dispose.
     */
    protected LicenseClient monitor;
    protected boolean shutdownHookRegistered;
    /**
     * Added to or removed from the runtime only through setShutdownHookRegistered, which tracks
     * its state in shutdownHookRegistered.
     */
    protected Thread shutdownHook;
    /**
     * When false, isDateAllowed and isDatePassed both return true without reading the stored date.
     */
    protected boolean dateCheckEnabled;
    public static final String PROPERTY_KEY;
    public static final String OPTION_KEY;
    public static final String SETTING_KEY;
    public static final String ATTRIBUTE_KEY;
    public static final String PARAMETER_KEY;
    /**
     * Holds -1 until getVersion parses a value, so a failed parse is tried again on the next call.
     */
    protected static int cachedVersion;
    /**
     * Built by createBackend in every constructor. It must never be null, because key, fingerprint
     * and counter code call it without checks.
     */
    protected ProductDetails backend;
    public static final String MODE_PROPERTY;
    /**
     * Makes isDebugMode true whatever the system property says.
     */
    protected static boolean forceDebug;
    protected static final MessageFormat remainingDaysFormat;
    protected static final MessageFormat expiryFormat;
    protected ReaderObserver observer;
    public static final String ENTRY_KEY;
    public static final String RECORD_KEY;
    /**
     * Shared static value, raised only by the reader-only constructor when BasicAction.debug is
     * set. Many loops stop after one pass and many branches change when it is nonzero. The
     * comments below describe the path taken when it is zero.
     */
    public static int iterationGuard;
    /**
     * Lookup table read by fixed index across the class, for example strings[0] for the activation
     * key property and strings[20] for the usage key prefix.
     */
    private static final String[] strings;

    static {
        // The PARAMETER_KEY through ATTRIBUTE_KEY constants and the table must be assigned here
        // before the bundle lookups below, which read strings[21] and strings[22].
        String[] values = new String[23];
        PARAMETER_KEY = "usageGracePeriod";
        OPTION_KEY = "activationGracePeriod";
        ENTRY_KEY = "usageCounterLimit";
        SETTING_KEY = "lockGracePeriod";
        usageCounterKey = "usageCounter";
        MODE_PROPERTY = "com.jp.protection.hardwareIds";
        PLACEHOLDER_TEMPLATE = "####-####-####-####";
        PROPERTY_KEY = "activationKey";
        RECORD_KEY = "provideUserInfo";
        ATTRIBUTE_KEY = "usageLimit";
        values[0] = "activationKey";
        values[1] = "status.noUsesLeft.suffix";
        values[2] = "status.noUsesLeft";
        values[3] = "Product details must not be null";
        values[4] = "code.";
        values[5] = "interfaces";
        values[6] = "firstUse.";
        values[7] = "shutdownDate";
        values[8] = "failed:";
        values[9] = "deactivated:";
        values[10] = "Fingerprint mask out of range: ";
        values[11] = "usageCounterLimit";
        values[12] = "property.";
        values[13] = "record.";
        values[14] = "usageLimit";
        values[15] = "usageGracePeriod";
        values[16] = "\\.";
        values[17] = "java.version";
        values[18] = "The license needs no activation key";
        values[19] = "No license has been read";
        values[20] = "usage.";
        values[21] = "status.usesLeft.suffix";
        values[22] = "status.usesLeft";
        strings = values;

        messages = ResourceBundle.getBundle("com.jp.protection.pub.pro.resources.LicenseProtector");
        ALPHABET_PRIMARY = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".toCharArray();
        ALPHABET_SECONDARY = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        cachedVersion = -1;
        forceDebug = false;
        // The suffix format is appended to a date in getStatusText. The plain format stands alone
        // when there is no expiration date.
        remainingDaysFormat = new MessageFormat(messages.getString(strings[21]));
        expiryFormat = new MessageFormat(messages.getString(strings[22]));
    }

    /**
     * Every constructor sets the same defaults. The backend is created last because createBackend
     * hands it this object.
     */
    public LicenseProtector() {
        this.active = true;
        this.firstCheck = true;
        this.fingerprintMask = FLAG_1;
        this.useAltAlphabet = false;
        this.monitor = new LicenseClient(this);
        this.shutdownHookRegistered = false;
        this.shutdownHook = new DateUpdateThread(this);
        this.dateCheckEnabled = false;
        this.backend = this.createBackend();
    }

    public LicenseProtector(LicenseReader licenseReader) {
        super(licenseReader);
        this.active = true;
        this.firstCheck = true;
        this.fingerprintMask = FLAG_1;
        this.useAltAlphabet = false;
        this.monitor = new LicenseClient(this);
        this.shutdownHookRegistered = false;
        this.shutdownHook = new DateUpdateThread(this);
        this.dateCheckEnabled = false;
        this.backend = this.createBackend();
        // In debug mode this constructor raises the shared iterationGuard for every instance of
        // the class, not only for this one.
        int guard = iterationGuard;
        if (BasicAction.debug) {
            ++guard;
            iterationGuard = guard;
        }

    }

    public LicenseProtector(LicenseReader licenseReader, LicenseListener listener) {
        super(licenseReader, listener);
        this.active = true;
        this.firstCheck = true;
        this.fingerprintMask = FLAG_1;
        this.useAltAlphabet = false;
        this.monitor = new LicenseClient(this);
        this.shutdownHookRegistered = false;
        this.shutdownHook = new DateUpdateThread(this);
        this.dateCheckEnabled = false;
        this.backend = this.createBackend();
    }

    @Override
    protected boolean validateLicense(LicenseImpl license, String product, int version, int revision) {
        boolean valid = super.validateLicense(license, product, version, revision);
        if (license.getLicenseExpireDate() != null) {
            if (valid && license.getGracePeriod() != -1) {
                // Builds today plus the license grace period, in days, through the Calendar DATE
                // field (5). If that day falls after the expiration date, onValue fires. For
                // example, a 7-day grace with expiry in 5 days triggers the warning.
                Calendar graceEnd = Calendar.getInstance();
                graceEnd.add(5, license.getGracePeriod());
                Date expiration = this.getExpirationDate(true);
                if (graceEnd.getTimeInMillis() > expiration.getTime()) {
                    this.notifyListenersValue(this, license, 1 + DateUtils.daysBetween(this.getExpirationDate(false), new Date()));
                }
            }

            if (valid) {
                valid = this.isDatePassed();
            }
        }

        if (valid) {
            valid = this.consumeUse(license);
        }

        return valid;
    }

    /**
     * Returns -1 when the license has no expiry date. Otherwise it returns one plus the DateUtils
     * day difference between the expiration date and now.
     */
    public int getDaysUntilExpiry(License license) {
        int days = -1;
        if (license.getLicenseExpireDate() != null) {
            days = 1 + DateUtils.daysBetween(this.getExpirationDate(true), new Date());
        }

        return days;
    }

    /**
     * Returns -1 when usageLimit is blank. Otherwise it returns usageLimit plus usageGracePeriod
     * minus the stored usage count: a limit of 10, a grace of 3 and 11 recorded uses give 2. A
     * non-numeric property throws NumberFormatException.
     */
    public int remainingUses(License license) {
        int remaining = -1;
        String value = license.getProperty(strings[14], null);
        if (!StringUtil.isBlank(value)) {
            int total = 0;
            int allowed = Integer.parseInt(value);
            int extra = 0;
            value = license.getProperty(strings[15], null);
            if (!StringUtil.isBlank(value)) {
                extra = Integer.parseInt(value);
            }

            total = allowed + extra;
            remaining = total - this.getUsageCount(license);
        }

        return remaining;
    }

    /**
     * Uses the same arithmetic as remainingUses but records nothing. The count itself grows only
     * through handleLicenseEvent and incrementUsage.
     */
    protected boolean consumeUse(License license) {
        boolean allowed = true;
        String value = license.getProperty(strings[14], null);
        if (!StringUtil.isBlank(value)) {
            int remaining = Integer.parseInt(value);
            int extra = 0;
            value = license.getProperty(strings[15], null);
            if (!StringUtil.isBlank(value)) {
                extra = Integer.parseInt(value);
            }

            int total = remaining + extra;
            remaining = total - this.getUsageCount(license);
            // Fires onGrace only once the normal limit is used up and the extra uses are being
            // drawn. With a limit of 10, a grace of 3 and 11 uses, remaining is 2 (which is at
            // most 3), so listeners are told and the check passes. At 13 uses remaining is 0 and
            // the check fails.
            if (remaining > 0 && remaining <= extra) {
                this.notifyListenersGrace(this, license, remaining);
            }

            allowed = remaining > 0;
        }

        return allowed;
    }

    @Override
    protected void handleActivation(LicenseImpl license, String product, int version, int revision) {
        // The first-use date is written before the base handling so that activation grace days
        // count from the first activation or lock event.
        this.recordFirstUse();
        super.handleActivation(license, product, version, revision);
    }

    /**
     * Writes the first-use date only when none is stored, so later calls keep the original date.
     * It does nothing when no license has been read.
     */
    protected void recordFirstUse() {
        License license = this.getLicense();
        if (license != null && this.getFirstUseDate(license) == null) {
            this.setFirstUseDate(license, new Date());
        }

    }

    @Override
    protected void handleLock(LicenseImpl license, String product, int version, int revision) {
        this.recordFirstUse();
        super.handleLock(license, product, version, revision);
    }

    /**
     * Raises the shared usageCounter only while it is below usageCounterLimit, and clears the
     * stored shutdown date before each increment. When the limit is blank nothing happens, and any
     * exception while parsing or reading ends the method quietly.
     */
    protected void incrementUsageCounter() {
        License license = this.getLicense();
        if (license != null) {
            String value = license.getProperty(strings[11], null);
            if (!StringUtil.isBlank(value)) {
                try {
                    int limit = Integer.parseInt(value);
                    int counter = this.readInt(usageCounterKey, true, 0L, false);
                    if (limit > counter) {
                        this.storeDate(null);
                        this.writeValue(usageCounterKey, String.valueOf(counter + 1));
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void check(String product, int version, int revision, boolean force) {
        // The counter is raised before the base check runs, so a check that fails still counts
        // toward usageCounterLimit.
        this.incrementUsageCounter();
        super.check(product, version, revision, force);
        License license = this.getLicense();
        // Reporting runs only for state 2 while active is true. Option bit 8 with user model 2 or
        // 0 sends the copy report and returns. Option bit 64 with model 3 sends the trial report
        // instead.
        if (license != null && license.getLicenseState() == 2 && this.getActive()) {
            if (Flags.isSet(license.getLicenseOptions(), 8) && (license.getUserLicensingModel() == 2 || license.getUserLicensingModel() == 0)) {
                this.reportLicense(license);
                if (iterationGuard == 0) {
                    return;
                }
            }

            if (Flags.isSet(license.getLicenseOptions(), 64) && license.getUserLicensingModel() == 3) {
                this.reportTrialLicense(license);
            }

        }
    }

    public boolean getActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getActiveCopy() {
        return this.active;
    }

    public void setRunning(boolean active) {
        this.active = active;
    }

    @Override
    protected void updateFeatures(License license) {
        int guard = iterationGuard;
        for (String feature : (Collection<String>) license.getProductFeatureNames()) {
            boolean supported = false;
            evaluated: {
                // States 2 and 3 with type 3 query the feature with code 0 or 2. Types 1 and 2 use
                // code 1 or 3, so state 3 with type 1 queries code 3. State 4 queries code 4. Any
                // other combination reports false.
                if (license.getLicenseState() == 2 || license.getLicenseState() == 3) {
                    if (license.getLicenseType() == 3) {
                        supported = license.isProductFeatureSupported(feature, license.getLicenseState() == 2 ? 0 : 2);
                        if (guard == 0) {
                            break evaluated;
                        }
                    }

                    if (license.getLicenseType() != 1 && license.getLicenseType() != 2) {
                        break evaluated;
                    }

                    supported = license.isProductFeatureSupported(feature, license.getLicenseState() == 2 ? 1 : 3);
                    if (guard == 0) {
                        break evaluated;
                    }
                }

                if (license.getLicenseState() == 4) {
                    supported = license.isProductFeatureSupported(feature, 4);
                }
            }

            this.notifyListenersFeature(this, license, feature, supported);
            if (guard != 0) {
                break;
            }
        }

    }

    /**
     * When set, this value replaces the license number as the product key in both report methods.
     */
    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Configures the shared broadcaster with the product, the license number and the number of
     * copies as the response threshold. Option bit 16 selects match mode 3. Bit 32 selects mode 2.
     * Otherwise the broadcaster's retry count is used as the mode. The broadcaster is then
     * refreshed.
     */
    protected void reportLicense(License license) {
        int guard = iterationGuard;
        MulticastBroadcaster broadcaster = this.getOrCreateReport();
        broadcaster.setRequestName(license.getProduct());
        broadcaster.setRequestId(license.getLicenseNumber());
        broadcaster.setResponseThreshold(license.getNumberCopies());
        broadcaster.setProductKey(this.getCustomerId() != null ? this.getCustomerId() : license.getLicenseNumber());
        if (Flags.isSet(license.getLicenseOptions(), 16)) {
            broadcaster.setMatchMode(3);
            if (guard == 0) {
                broadcaster.refresh();
                return;
            }
        }

        if (Flags.isSet(license.getLicenseOptions(), 32)) {
            broadcaster.setMatchMode(2);
            if (guard != 0) {
                broadcaster.setMatchMode(broadcaster.getRetryCount());
            }
        } else {
            broadcaster.setMatchMode(broadcaster.getRetryCount());
        }

        broadcaster.refresh();
    }

    /**
     * Same setup as reportLicense but fixed at a threshold of 1 and match mode 1.
     */
    protected void reportTrialLicense(License license) {
        MulticastBroadcaster broadcaster = this.getOrCreateReport();
        broadcaster.setRequestName(license.getProduct());
        broadcaster.setRequestId(license.getLicenseNumber());
        broadcaster.setResponseThreshold(1);
        broadcaster.setProductKey(this.getCustomerId() != null ? this.getCustomerId() : license.getLicenseNumber());
        broadcaster.setMatchMode(1);
        broadcaster.refresh();
    }

    /**
     * Stops the broadcaster if one was created. The field keeps the instance, so getOrCreateReport
     * later returns this stopped broadcaster.
     */
    public void releaseReport() {
        if (this.report != null) {
            this.report.stop();
        }

    }

    /**
     * Returns the broadcaster's match mode, creating the broadcaster first if there is none.
     */
    public int getReportCount() {
        return this.getOrCreateReport().getMatchMode();
    }

    public void setReportCode(int mode) {
        this.getOrCreateReport().setMatchMode(mode);
    }

    public MulticastBroadcaster getOrCreateReport() {
        if (this.report == null) {
            this.report = new MulticastBroadcaster();
            this.report.addListener(this);
        }

        return this.report;
    }

    /**
     * Every notifier below follows this pattern: it does nothing when no listener list exists,
     * reads the size once, then calls the one callback on each listener in order. This one
     * forwards codes from reportReceived.
     */
    protected void notifyListenersCode(LicenseHost host, License license, int value) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onCode(host, license, value);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Carries the day count from the grace warning in validateLicense.
     */
    protected void notifyListenersValue(LicenseHost host, License license, int value) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onValue(host, license, value);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Carries the remaining lock grace days from checkLockGrace.
     */
    protected void notifyListenersExpiry(LicenseHost host, License license, int value) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onExpiry(host, license, value);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Passes a text message to each listener's onMessage callback.
     */
    protected void notifyListenersMessage(LicenseHost host, License license, String message) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onMessage(host, license, message);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Passes a text message to each listener's onNotice callback.
     */
    protected void notifyListenersNotice(LicenseHost host, License license, String message) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onNotice(host, license, message);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Carries the remaining usage count from consumeUse while extra uses are being drawn.
     */
    protected void notifyListenersGrace(LicenseHost host, License license, int value) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onGrace(host, license, value);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Sent for event 6, a stored activation key that does not match.
     */
    protected void notifyListenersOutdated(LicenseHost host, License license) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onOutdated(host, license);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Sent for event 5, a missing activation key with no activation grace left.
     */
    protected void notifyListenersRefresh(LicenseHost host, License license) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onRefresh(host, license);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Carries the monitor status message for event 7, a failed lock check with no lock grace.
     */
    protected void notifyListenersAlert(LicenseHost host, License license, String message) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onAlert(host, license, message);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Carries the remaining activation grace days from checkActivationGrace.
     */
    protected void notifyListenersRemaining(LicenseHost host, License license, int value) {
        int guard = iterationGuard;
        if (this.listeners != null) {
            Vector listeners = this.listeners;
            int size = listeners.size();
            int index = 0;

            while(index < size) {
                ((LicenseListener)listeners.elementAt(index)).onRemaining(host, license, value);
                ++index;
                if (guard != 0) {
                    break;
                }
            }
        }

    }

    public boolean getFirstCheck() {
        return this.firstCheck;
    }

    public void setFirstCheck(boolean firstCheck) {
        this.firstCheck = firstCheck;
    }

    @Override
    protected void handleLicenseEvent(LicenseImpl license, int event) {
        int guard = iterationGuard;
        super.handleLicenseEvent(license, event);
        counted: {
            outdated: {
                switch (event) {
                    case 2:
                        break counted;
                    case 5:
                        break;
                    case 6:
                        break outdated;
                    case 7:
                        this.notifyListenersAlert(this, license, this.monitor.getStatus().getMessage());
                        if (guard != 0) {
                            break;
                        }
                        return;
                    default:
                        return;
                }

                this.notifyListenersRefresh(this, license);
                if (guard == 0) {
                    return;
                }
            }

            this.notifyListenersOutdated(this, license);
            if (guard == 0) {
                return;
            }
        }

        if (this.getFirstCheck()) {
            this.setUsageCount(license, this.getUsageCount(license) + 1);
            this.setFirstCheck(false);
        }

    }

    /**
     * Called by the broadcaster this object registered with. It forwards the code to listeners
     * together with the current license.
     */
    public void reportReceived(MulticastBroadcaster broadcaster, int code) {
        this.notifyListenersCode(this, this.getLicense(), code);
    }

    /**
     * Throws IllegalStateException when no license has been read. Option bit 1 returns the
     * number-based key. Bit 2 returns the hardware-bound key, which is null when the fingerprint
     * is 0. A license with neither bit also throws.
     */
    public String getLicenseKey() {
        int guard = iterationGuard;
        LicenseImpl license = (LicenseImpl)this.getLicense();
        if (license == null) {
            throw new IllegalStateException(strings[19]);
        } else {
            String key;
            if (Flags.isSet(license.getLicenseOptions(), 1)) {
                key = this.createKeyFor(license);
                if (guard == 0) {
                    return key;
                }
            }

            if (Flags.isSet(license.getLicenseOptions(), 2)) {
                key = this.createHashedKey(license);
                if (guard == 0) {
                    return key;
                }
            }

            throw new IllegalStateException(strings[18]);
        }
    }

    public String createKeyFor(LicenseImpl license) {
        return this.createKeyForNumber(license.getLicenseNumber());
    }

    /**
     * Both operands of the sum are int, so the sum wraps in int arithmetic before it is widened to
     * long. Because activateLicense raises the counter, the key for a number changes after each
     * activation.
     */
    public String createKeyForNumber(String licenseNumber) {
        return encodeLong(this.hashLicenseNumber(licenseNumber), this.getAlphabet());
    }

    protected long hashLicenseNumber(String licenseNumber) {
        return licenseNumber.hashCode() + this.readCounter(licenseNumber);
    }

    public int getFingerprintMask() {
        return this.fingerprintMask;
    }

    /**
     * Accepts only 1 through 511. Zero, 512 or a negative value throws, with the bad mask appended
     * to the message.
     */
    public void setFingerprintMask(int mask) {
        if (mask >= FLAG_1 && mask <= FLAG_ALL) {
            this.fingerprintMask = mask;
        } else {
            throw new IllegalArgumentException(strings[10] + mask);
        }
    }

    public String createHashedKey(LicenseImpl license) {
        return this.hashKeyForNumber(license.getLicenseNumber());
    }

    protected String[] createHashedKeys(LicenseImpl license) {
        return this.hashKeysForNumber(license.getLicenseNumber());
    }

    /**
     * Uses only the first fingerprint, and returns null when it is 0 so that callers can tell that
     * no hardware value was available.
     */
    public String hashKeyForNumber(String licenseNumber) {
        long fingerprint = this.getFingerprintValue();
        return fingerprint == 0L ? null : encodeLong(this.mixHash(licenseNumber, fingerprint), this.getAlphabet());
    }

    /**
     * Builds one key per fingerprint, so checkKeyMatch accepts a stored key that matches the key
     * for any of the machine's hardware ids.
     */
    protected String[] hashKeysForNumber(String licenseNumber) {
        int guard = iterationGuard;
        long[] fingerprints = this.getFingerprintValues();
        String[] keys = new String[fingerprints.length];

        int index = 0;
        while(index < keys.length) {
            keys[index] = encodeLong(this.mixHash(licenseNumber, fingerprints[index]), this.getAlphabet());
            ++index;
            if (guard != 0) {
                break;
            }
        }

        return keys;
    }

    /**
     * Adds the number's hash code, the fingerprint and the stored counter. The first addition
     * already happens in long arithmetic.
     */
    protected long mixHash(String licenseNumber, long fingerprint) {
        return licenseNumber.hashCode() + fingerprint + this.readCounter(licenseNumber);
    }

    protected char[] getAlphabet() {
        return selectAlphabet(this.getUseAltAlphabet());
    }

    public static char[] selectAlphabet(boolean primary) {
        return primary ? ALPHABET_PRIMARY : ALPHABET_SECONDARY;
    }

    /**
     * With FLAG_1 set, each backend hardware id is used as a seed. Without it there is a single
     * zero seed, so only the other flags contribute: a mask of 2 gives one value, the user name's
     * hash code.
     */
    protected long[] getFingerprintValues() {
        int guard = iterationGuard;
        long[] values;
        if (Flags.isSet(this.fingerprintMask, FLAG_1)) {
            values = this.getBackend().getHardwareIds();
            if (guard != 0) {
                values = new long[1];
            }
        } else {
            values = new long[1];
        }

        int index = 0;
        while(index < values.length) {
            values[index] = this.mixFingerprint(values[index]);
            ++index;
            if (guard != 0) {
                break;
            }
        }

        return values;
    }

    private long mixFingerprint(long value) {
        // User name, processor count and counter total are read outside the try, so failures there
        // reach the caller.
        if (Flags.isSet(this.fingerprintMask, FLAG_2)) {
            value += (long)this.getBackend().getUserName().hashCode();
        }

        if (Flags.isSet(this.fingerprintMask, FLAG_16)) {
            value += (long)this.getBackend().getProcessorCount();
        }

        if (Flags.isSet(this.fingerprintMask, FLAG_32)) {
            value += (long)this.getBackend().getCounterTotal();
        }

        // Failures in the host, address and serial lookups are logged, and the sum built so far is
        // returned. Null serials are skipped rather than hashed.
        try {
            if (Flags.isSet(this.fingerprintMask, FLAG_4)) {
                value += (long)this.getBackend().getHostName().hashCode();
            }

            if (Flags.isSet(this.fingerprintMask, FLAG_8)) {
                value += (long)this.getBackend().getHostAddress().hashCode();
            }

            if (Flags.isSet(this.fingerprintMask, FLAG_64)) {
                String diskSerial = this.getBackend().getDiskSerial();
                if (diskSerial != null) {
                    value += (long)diskSerial.hashCode();
                }
            }

            if (Flags.isSet(this.fingerprintMask, FLAG_128)) {
                String boardSerial = this.getBackend().getBoardSerial();
                if (boardSerial != null) {
                    value += (long)boardSerial.hashCode();
                }
            }

            if (Flags.isSet(this.fingerprintMask, FLAG_256)) {
                String systemSerial = this.getBackend().getSystemSerial();
                if (systemSerial != null) {
                    value += (long)systemSerial.hashCode();
                }
            }
        } catch (Exception e) {
            this.logError(e);
        }

        return value;
    }

    /**
     * Returns the first mixed value, or 0 for a null or empty array. A 0 makes hashKeyForNumber
     * return null.
     */
    protected long getFingerprintValue() {
        long[] values = this.getFingerprintValues();
        return values != null && values.length > 0 ? values[0] : 0L;
    }

    /**
     * True when date checking is off or no shutdown date is stored. Otherwise the result depends
     * on the sign of the DateUtils hour difference between now and that date.
     */
    protected boolean isDateAllowed() {
        boolean allowed = false;
        if (this.getDateCheckEnabled()) {
            Date stored = this.getStoredDate();
            if (stored == null) {
                allowed = true;
            } else {
                allowed = DateUtils.hoursBetweenIgnoringMinutes(new Date(), stored) >= 0;
            }
        } else {
            allowed = true;
        }

        return allowed;
    }

    public int activationRemaining(License license) {
        return this.graceDaysRemaining(license, license.getActivationGracePeriod());
    }

    /**
     * A period of -1 means no grace and gives 0. A missing first-use date or a rejected date also
     * gives 0, and exceptions are logged and give 0. Otherwise the result is the period minus the
     * DateUtils day difference: a 14-day period and a difference of 3 give 11.
     */
    protected int graceDaysRemaining(License license, int gracePeriod) {
        int remaining = 0;
        int period = gracePeriod;
        if (period != -1) {
            try {
                Date firstUse = this.getFirstUseDate(license);
                if (firstUse != null && this.isDateAllowed()) {
                    remaining = period - DateUtils.daysBetweenIgnoringTime(new Date(), firstUse);
                }
            } catch (Exception e) {
                this.logError(e);
            }
        }

        return remaining;
    }

    public int lockRemaining(License license) {
        return this.graceDaysRemaining(license, license.getLockGracePeriod());
    }

    /**
     * Grace lasts while at least one day remains. Only then are listeners told the count.
     */
    protected boolean checkActivationGrace(LicenseImpl license) {
        int remaining = this.activationRemaining(license);
        boolean inGrace = remaining > 0;
        if (inGrace) {
            this.notifyListenersRemaining(this, license, remaining);
        }

        return inGrace;
    }

    protected boolean checkLockGrace(LicenseImpl license) {
        int remaining = this.lockRemaining(license);
        boolean inGrace = remaining > 0;
        if (inGrace) {
            this.notifyListenersExpiry(this, license, remaining);
        }

        return inGrace;
    }

    @Override
    protected boolean checkActivation(LicenseImpl license) {
        boolean valid = true;
        if (license.getUserLicensingModel() == 3 || license.getUserLicensingModel() == 0) {
            if (Flags.isSet(license.getLicenseOptions(), 1)) {
                valid = this.checkComputedKey(license, valid);
                if (iterationGuard == 0) {
                    return valid;
                }
            }

            if (Flags.isSet(license.getLicenseOptions(), 2)) {
                valid = this.checkKeyMatch(license, valid);
            }
        }

        return valid;
    }

    /**
     * A missing key may throw LicenseOutdatedException when the validator flags the expected key.
     * The license then passes only within activation grace, and event 5 is raised when grace has
     * run out. A present key must equal one of the hardware keys, or it may throw or raise event 6
     * and fail.
     */
    protected boolean checkKeyMatch(LicenseImpl license, boolean valid) throws LicenseOutdatedException {
        int guard = iterationGuard;
        String storedKey = license.getProperty(strings[0], "");
        if (storedKey.equals("")) {
            String expectedKey = this.createHashedKey(license);
            if (expectedKey != null && this.validator != null && this.validator.isKeyOutdated(this, expectedKey)) {
                throw new LicenseOutdatedException();
            }

            valid = this.checkActivationGrace(license);
            if (!valid) {
                this.handleLicenseEvent(license, 5);
            }

            if (guard == 0) {
                return valid;
            }
        }

        String[] keys = this.createHashedKeys(license);
        boolean matched = false;
        int index = 0;

        while(!matched && index < keys.length) {
            if (storedKey.equals(keys[index])) {
                matched = true;
            }

            ++index;
            if (guard != 0) {
                break;
            }
        }

        if (!matched) {
            if (this.validator != null && this.validator.isOutdated(this)) {
                throw new LicenseOutdatedException();
            }

            valid = false;
            this.handleLicenseEvent(license, 6);
        }

        return valid;
    }

    /**
     * The expected key is computed first because both the outdated check on a missing key and the
     * comparison on a present key need it. Within activation grace a missing key passes at once.
     */
    protected boolean checkComputedKey(LicenseImpl license, boolean valid) throws LicenseOutdatedException {
        String expectedKey = this.createKeyFor(license);
        String storedKey = license.getProperty(strings[0], "");
        if (storedKey.equals("")) {
            if (this.validator != null && this.validator.isKeyOutdated(this, expectedKey)) {
                throw new LicenseOutdatedException();
            }

            valid = this.checkActivationGrace(license);
            if (valid) {
                return valid;
            }

            this.handleLicenseEvent(license, 5);
            if (iterationGuard == 0) {
                return valid;
            }
        }

        if (!StringUtil.equalsNullSafe(expectedKey, storedKey)) {
            if (this.validator != null && this.validator.isOutdated(this)) {
                throw new LicenseOutdatedException();
            }

            valid = false;
            this.handleLicenseEvent(license, 6);
        }

        return valid;
    }

    @Override
    protected boolean checkLock(LicenseImpl license) {
        boolean valid = true;
        if (license.getUserLicensingModel() == 4 || license.getUserLicensingModel() == 5) {
            valid = this.checkMonitor(license);
            if (!valid) {
                if (this.validator != null) {
                    valid = this.validator.canRunUnlocked(this);
                }

                if (!valid && !this.checkLockGrace(license)) {
                    this.handleLicenseEvent(license, 7);
                    if (iterationGuard == 0) {
                        return valid;
                    }
                }

                valid = true;
            }
        }

        return valid;
    }

    /**
     * Ignores the license and relies on the monitor state alone.
     */
    protected boolean checkMonitor(License license) {
        return this.isMonitorOk();
    }

    public LicenseClient getMonitor() {
        return this.monitor;
    }

    /**
     * The false argument is passed through to LicenseClient.check.
     */
    public boolean isMonitorOk() {
        return this.monitor.check(false);
    }

    public boolean isMonitorRunning() {
        return this.monitor.isRunning();
    }

    protected long getHardwareId() {
        return this.getBackend().getHardwareId();
    }

    protected long[] getHardwareIds() {
        return this.getBackend().getHardwareIds();
    }

    protected String getDiskSerial() {
        return this.getBackend().getDiskSerial();
    }

    protected String getBoardSerial() {
        return this.getBackend().getBoardSerial();
    }

    public String getSystemSerial() {
        return this.getBackend().getSystemSerial();
    }

    public static void clearStorage(File file) {
        ProductDetails.clearStorage(file);
    }

    public boolean getUseAltAlphabet() {
        return this.useAltAlphabet;
    }

    public void setUseAltAlphabet(boolean useAltAlphabet) {
        this.useAltAlphabet = useAltAlphabet;
    }

    /**
     * Uses the secondary alphabet whatever useAltAlphabet is set to.
     */
    protected static String longToString(long value) {
        return encodeLong(value, ALPHABET_SECONDARY);
    }

    /**
     * Encodes the decimal digits of the value, so -42 becomes the bytes for '-', '4' and '2'.
     */
    protected static String encodeLong(long value, char[] alphabet) {
        return encodeBytes(String.valueOf(value).getBytes(), alphabet);
    }

    // Replaces each '#' of the template with an alphabet character picked by the running byte sum.
    public static String encodeBytes(byte[] bytes, char[] alphabet) {
        int guard = iterationGuard;
        StringBuffer buffer = new StringBuffer(PLACEHOLDER_TEMPLATE);
        int length = buffer.length();
        int alphabetIndex = 0;
        int byteIndex = 0;
        int position = 0;

        // The byte index wraps to 0 after the last byte, so any non-empty input fills all 16
        // slots, while empty input returns the template unchanged. With bytes "42" (52 and 50) and
        // the 36-character alphabet, the running sums 52, 66 and 82 reduce to 16, 30 and 10, which
        // start the key with "Q4K".
        while(byteIndex < bytes.length && position < length) {
            alphabetIndex += Math.abs(bytes[byteIndex]);

            while(alphabetIndex >= alphabet.length) {
                alphabetIndex -= alphabet.length;
                if (guard != 0) {
                    break;
                }
            }

            while(buffer.charAt(position) != '#' && position < length) {
                ++position;
                if (guard != 0) {
                    break;
                }
            }

            buffer.setCharAt(position, alphabet[alphabetIndex]);
            if (byteIndex == bytes.length - 1) {
                byteIndex = -1;
            }

            ++byteIndex;
            ++position;
            if (guard != 0) {
                break;
            }
        }

        return buffer.toString();
    }

    /**
     * Read from the shutdownDate entry, which storeDate writes as epoch milliseconds.
     */
    public Date getStoredDate() {
        return this.readDate(strings[7], false, null, false);
    }

    protected void storeDate(Date date) {
        this.writeValue(strings[7], date != null ? String.valueOf(date.getTime()) : null);
    }

    public boolean getDateCheckEnabled() {
        return this.dateCheckEnabled;
    }

    /**
     * Acts only on a change. Enabling registers the shutdown hook, and disabling leaves it
     * registered.
     */
    public void setDateCheckEnabled(boolean enabled) {
        if (this.dateCheckEnabled != enabled) {
            this.dateCheckEnabled = enabled;
            if (this.dateCheckEnabled && !this.getShutdownHookRegistered()) {
                this.setShutdownHookRegistered(true);
            }
        }

    }

    public boolean getShutdownHookRegistered() {
        return this.shutdownHookRegistered;
    }

    /**
     * An old registration is removed before the flag changes, so the hook is never added twice.
     * Exceptions from the Runtime calls are ignored.
     */
    public void setShutdownHookRegistered(boolean registered) {
        try {
            if (this.shutdownHookRegistered != registered) {
                if (this.shutdownHookRegistered) {
                    Runtime.getRuntime().removeShutdownHook(this.shutdownHook);
                }

                this.shutdownHookRegistered = registered;
                if (this.shutdownHookRegistered) {
                    Runtime.getRuntime().addShutdownHook(this.shutdownHook);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        this.monitor.stop();
        this.releaseReport();
        this.setShutdownHookRegistered(false);
    }

    /**
     * Unlike isDateAllowed, this compares exact milliseconds: with checking on and a date stored,
     * it passes only when the current time is later than the stored one.
     */
    protected boolean isDatePassed() {
        boolean passed = false;
        if (this.getDateCheckEnabled()) {
            Date stored = this.getStoredDate();
            if (stored == null) {
                passed = true;
            } else {
                passed = System.currentTimeMillis() > stored.getTime();
            }
        } else {
            passed = true;
        }

        return passed;
    }

    /**
     * Combines the usage prefix with the license number, so each number has its own count. The
     * same pattern builds the first-use, record, code and property keys.
     */
    protected static String getUsageKey(License license) {
        return strings[20] + license.getLicenseNumber() + "";
    }

    protected int getUsageCount(License license) {
        return this.readInt(getUsageKey(license), true, 0L, false);
    }

    protected void setUsageCount(License license, int count) {
        this.writeValue(getUsageKey(license), String.valueOf(count));
    }

    /**
     * Reads and writes the count of the currently loaded license.
     */
    public void incrementUsage() {
        License license = this.getLicense();
        this.setUsageCount(license, this.getUsageCount(license) + 1);
    }

    protected static String getFirstUseKey(License license) {
        return strings[6] + license.getLicenseNumber() + "";
    }

    protected Date getFirstUseDate(License license) {
        return this.readDate(getFirstUseKey(license), true, null, false);
    }

    protected void setFirstUseDate(License license, Date date) {
        this.writeValue(getFirstUseKey(license), String.valueOf(date.getTime()));
    }

    protected static String getPropertyKey(String name) {
        return strings[12] + name + "";
    }

    /**
     * Backend counters are keyed by license number and feed both key hashes.
     */
    protected int readCounter(String key) {
        return this.getBackend().getCounter(key);
    }

    protected void writeCounter(String key, int value) {
        this.getBackend().setCounter(key, value);
    }

    /**
     * Adds up the bytes of the key source, then adds the activation key's hash code in long
     * arithmetic. The decimal result follows one of two prefixes chosen by whether the counter
     * write held, and the whole string is encoded with ALPHABET_PRIMARY.
     */
    private final String buildSignature(License license, boolean stored) {
        int guard = iterationGuard;
        byte[] bytes = this.getKeySource().getBytes();
        long sum = 0L;
        int index = 0;

        while(index < bytes.length) {
            sum += bytes[index];
            ++index;
            if (guard != 0) {
                break;
            }
        }

        return encodeBytes(((stored ? strings[9] : strings[8]) + String.valueOf(sum + license.getProperty(strings[0], "").hashCode())).getBytes(), selectAlphabet(true));
    }

    /**
     * Reads the license without the usual checks. It requires trial type 3, state 2, option bit 1
     * or 2 and a non-blank activation key.
     */
    public boolean isTrialActive() {
        License license = this.readLicense(false);
        return license != null && license.getLicenseType() == 3 && license.getLicenseState() == 2 && (Flags.isSet(license.getLicenseOptions(), 1) || Flags.isSet(license.getLicenseOptions(), 2)) && !StringUtil.isBlank(license.getProperty(strings[0], null));
    }

    /**
     * Raises the backend counter for the license number and reads it back to confirm that the
     * write held: a counter of 0 becomes 1, and reading 1 back means it was stored. Only then is
     * the state set to 5 and the signature and activation key recorded. The signature is returned
     * either way.
     */
    public String activateLicense() {
        LicenseImpl license = (LicenseImpl)this.readLicense(false);
        String licenseNumber = license.getLicenseNumber();
        int counter = this.readCounter(licenseNumber) + 1;
        this.writeCounter(licenseNumber, counter);
        boolean stored = counter == this.readCounter(licenseNumber);
        if (stored) {
            license.updateState(5);
        }

        String signature = this.buildSignature(license, stored);
        if (stored) {
            this.writeLicenseRecord(license, signature);
            this.writeLicenseCode(license, license.getActivationKey());
        }

        return signature;
    }

    public int getBackendCounter() {
        return this.getBackend().getCounterTotal();
    }

    public ProductDetails getBackend() {
        return this.backend;
    }

    /**
     * Rejects null with IllegalArgumentException and keeps the current backend.
     */
    public void setBackend(ProductDetails backend) {
        if (backend == null) {
            throw new IllegalArgumentException(strings[3]);
        } else {
            this.backend = backend;
        }
    }

    @Override
    public void setDebug(boolean debug) {
        // The backend takes on the same debug setting as the host.
        super.setDebug(debug);
        this.backend.setDebug(debug);
    }

    /**
     * Older version strings such as "1.8.0" give 8 from the second part, and newer ones such as
     * "17.0.2" give 17 from the first.
     */
    public static int getVersion() {
        if (cachedVersion == -1) {
            try {
                String version = System.getProperty(strings[17]);
                String[] parts = version.split(strings[16]);
                cachedVersion = Integer.parseInt(parts[0]);
                if (cachedVersion == 1) {
                    cachedVersion = Integer.parseInt(parts[1]);
                }
            } catch (Exception e) {
            }
        }

        return cachedVersion;
    }

    public static void setForceDebug(boolean debug) {
        forceDebug = debug;
    }

    /**
     * The property defaults to the same table entry it is compared with, so an unset property
     * counts as debug mode.
     */
    public static boolean isDebugMode() {
        return forceDebug || System.getProperty(MODE_PROPERTY, strings[5]).equals(strings[5]);
    }

    /**
     * Runs during construction. Debug mode on Java 6 or later selects ExtendedProductDetails, and
     * every other case uses plain ProductDetails.
     */
    protected ProductDetails createBackend() {
        if (isDebugMode()) {
            return getVersion() >= 6 ? new ExtendedProductDetails(this) : new ProductDetails(this);
        } else {
            return new ProductDetails(this);
        }
    }

    @Override
    public String getStatusText(License license) {
        if (license == null) {
            return super.getStatusText(null);
        }
        int guard = iterationGuard;
        String text = null;
        if (license.getLicenseState() != 3) {
            Date expiration = this.getExpirationDate(true);
            if (expiration != null) {
                text = this.dateFormat.format(expiration);
            }

            int remaining = this.remainingUses(license);
            if (remaining >= 0) {
                if (remaining == 0) {
                    if (text != null) {
                        text = text + messages.getString(strings[1]);
                        if (guard == 0) {
                            return text;
                        }
                    }

                    text = messages.getString(strings[2]);
                    if (guard == 0) {
                        return text;
                    }
                }

                if (text != null) {
                    text = text + remainingDaysFormat.format(new Object[]{new Integer(remaining)});
                    if (guard == 0) {
                        return text;
                    }
                }

                text = expiryFormat.format(new Object[]{new Integer(remaining)});
            }
        }

        return text != null ? text : super.getStatusText(license);
    }

    @Override
    public void setReader(LicenseReader licenseReader) {
        if (this.reader != null) {
            this.reader.removeObserver(this.getObserver());
        }

        super.setReader(licenseReader);
        if (this.reader != null) {
            this.reader.addObserver(this.getObserver());
        }

    }

    /**
     * One observer per host, created on first use, so the same instance is both removed and added
     * in setReader.
     */
    protected ReaderObserver getObserver() {
        if (this.observer == null) {
            this.observer = new LicenseProtectorObserver(this, false);
        }

        return this.observer;
    }

    protected static String getLicenseRecordKey(License license) {
        return strings[13] + license.getLicenseNumber() + "";
    }

    /**
     * Returns null when no license has been read. Otherwise it returns the signature that
     * activateLicense stored.
     */
    public String getLicenseRecord() {
        License license = this.getLicense();
        return license != null ? this.readLicenseRecord(license) : null;
    }

    protected String readLicenseRecord(License license) {
        return this.readValue(getLicenseRecordKey(license), null);
    }

    protected void writeLicenseRecord(License license, String record) {
        this.writeValue(getLicenseRecordKey(license), record);
    }

    protected static String getLicenseCodeKey(License license) {
        return strings[4] + license.getLicenseNumber() + "";
    }

    /**
     * Returns null when no license has been read. Otherwise it returns the activation key stored
     * by activateLicense.
     */
    public String getLicenseCode() {
        License license = this.getLicense();
        return license != null ? this.readLicenseCode(license) : null;
    }

    protected String readLicenseCode(License license) {
        return this.readValue(getLicenseCodeKey(license), null);
    }

    protected void writeLicenseCode(License license, String code) {
        this.writeValue(getLicenseCodeKey(license), code);
    }

    // First decoding step: a single-character value is masked on its own.
    private static char[] toXorChars(String value) {
        // The array is changed in place. Inputs longer than one character pass through unchanged.
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x62;
        }

        return chars;
    }

    // Second decoding step: each character is masked with a key cycling over five values.
    private static String decryptToString(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 98;
                    break;
            }

            // XOR undoes itself, so running the same cycle twice gives back the input. The result
            // is interned, so equal results share one instance.
            chars[index] = (char)(chars[index] ^ key);
        }

        return new String(chars).intern();
    }
}
