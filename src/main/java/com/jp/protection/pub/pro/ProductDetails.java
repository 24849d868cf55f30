package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;

import dev.util.StreamUtil;
import dev.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Details of the machine a license protector runs on, from which its license
 * keys are derived: the hardware ids (the addresses of the network cards),
 * user and host names, processor count and the disk, board and system serial
 * numbers. It also keeps the activation counters of the licenses in the
 * protector's secret storages; a deactivation raises the counter of a
 * license, which changes its license keys.
 * <p>
 * This class reads the hardware ids from the output of the system's network
 * configuration command.
 */
public class ProductDetails {

	/** Prefix of the secret storage keys of the activation counters. */
	public static final String COUNTER_PREFIX = "counter.";

	/** Secret storage key of the sum of all activation counters. */
	public static final String COUNTER_TOTAL_KEY = "counterTotal";

	private static final Pattern MAC_PATTERN = Pattern.compile("(?<![0-9A-Fa-f:-])([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}(?![0-9A-Fa-f:-])");

	protected LicenseProtector owner;

	protected boolean debug;

	protected long[] hardwareIds;

	protected String diskSerial;

	protected String boardSerial;

	protected String systemSerial;

	protected boolean serialsRead;

	public ProductDetails(LicenseProtector owner) {
		this.owner = owner;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	protected void logError(Exception e) {
		if (debug) {
			e.printStackTrace();
		}
	}

	/** Returns the first hardware id, or 0 if the machine has none. */
	public long getHardwareId() {
		long[] ids = getHardwareIds();
		return ids.length > 0 ? ids[0] : 0L;
	}

	/** Returns the address of the first network card: the first hardware id. */
	public long getMacAddress() {
		return getHardwareId();
	}

	/** Returns the hardware ids in ascending order; an empty array if there are none. */
	public long[] getHardwareIds() {
		if (hardwareIds == null) {
			TreeSet ids = new TreeSet();
			try {
				readHardwareIds(ids);
			} catch (Exception e) {
				logError(e);
			}
			hardwareIds = new long[ids.size()];
			int i = 0;
			for (Iterator it = ids.iterator(); it.hasNext(); i++) {
				hardwareIds[i] = ((Long) it.next()).longValue();
			}
		}
		return hardwareIds;
	}

	/**
	 * Adds the network card addresses found in the output of the network
	 * configuration command (ipconfig on Windows, else ifconfig, else ip).
	 */
	protected void readHardwareIds(TreeSet ids) throws IOException {
		String output;
		if (isWindows()) {
			output = runCommand(new String[] {"ipconfig", "/all"});
		} else {
			output = runCommand(new String[] {"ifconfig", "-a"});
			if (output == null) {
				output = runCommand(new String[] {"ip", "link"});
			}
		}
		if (output != null) {
			Matcher m = MAC_PATTERN.matcher(output);
			while (m.find()) {
				addHardwareId(ids, Long.parseLong(m.group().replaceAll("[:-]", ""), 16));
			}
		}
	}

	/** Adds an address unless it is empty or the broadcast address. */
	protected static void addHardwareId(TreeSet ids, long address) {
		if (address != 0L && address != 0xFFFFFFFFFFFFL) {
			ids.add(new Long(address));
		}
	}

	/** Returns a 6-byte network card address as a number. */
	protected static long toAddress(byte[] bytes) {
		long address = 0L;
		for (int i = 0; i < bytes.length; i++) {
			address = (address << 8) | (bytes[i] & 0xFF);
		}
		return address;
	}

	public String getUserName() {
		return System.getProperty("user.name");
	}

	public int getProcessorCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	public String getHostName() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostName();
	}

	public String getHostAddress() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostAddress();
	}

	/** Returns the serial number of the first disk, or null if it cannot be read. */
	public String getDiskSerial() {
		readSerials();
		return diskSerial;
	}

	/** Returns the serial number of the main board, or null if it cannot be read. */
	public String getBoardSerial() {
		readSerials();
		return boardSerial;
	}

	/** Returns the serial number of the system, or null if it cannot be read. */
	public String getSystemSerial() {
		readSerials();
		return systemSerial;
	}

	protected synchronized void readSerials() {
		if (serialsRead) {
			return;
		}
		serialsRead = true;
		if (isWindows()) {
			diskSerial = firstValue(runCommand(new String[] {"wmic", "diskdrive", "get", "serialnumber"}), 1);
			boardSerial = firstValue(runCommand(new String[] {"wmic", "baseboard", "get", "serialnumber"}), 1);
			systemSerial = firstValue(runCommand(new String[] {"wmic", "bios", "get", "serialnumber"}), 1);
		} else {
			diskSerial = firstValue(runCommand(new String[] {"lsblk", "-dno", "SERIAL"}), 0);
			boardSerial = readFile(new File("/sys/class/dmi/id/board_serial"));
			systemSerial = readFile(new File("/sys/class/dmi/id/product_serial"));
		}
	}

	/** Returns the product id of the checked license, or null if there is none. */
	public String getProductId() {
		License license = owner.getLicense();
		return license != null ? license.getProduct() : null;
	}

	/** Returns the major version of the checked license, or -1 if there is none. */
	public int getMajorVersion() {
		License license = owner.getLicense();
		return license != null ? license.getProductMajorVersion() : -1;
	}

	/** Returns the minor version of the checked license, or -1 if there is none. */
	public int getMinorVersion() {
		License license = owner.getLicense();
		return license != null ? license.getProductMinorVersion() : -1;
	}

	/** Returns the activation counter kept for the key, 0 if there is none. */
	public int getCounter(String key) {
		return parseCounter(owner.readValue(COUNTER_PREFIX + key, null));
	}

	/** Stores the activation counter for the key and updates the sum of all counters. */
	public void setCounter(String key, int value) {
		int total = getCounterTotal() - getCounter(key) + value;
		owner.writeValue(COUNTER_PREFIX + key, String.valueOf(value));
		owner.writeValue(COUNTER_TOTAL_KEY, String.valueOf(total));
	}

	/** Returns the sum of all activation counters. */
	public int getCounterTotal() {
		return parseCounter(owner.readValue(COUNTER_TOTAL_KEY, null));
	}

	private int parseCounter(String value) {
		try {
			return StringUtil.isBlank(value) ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			logError(e);
			return 0;
		}
	}

	/**
	 * Removes the activation counters from a secret storage file, so that
	 * the licenses deactivated on this machine get their former keys back.
	 */
	public static void clearStorage(File file) {
		if (!file.exists()) {
			return;
		}
		try {
			Properties values = new Properties();
			InputStream is = new FileInputStream(file);
			try {
				values.load(is);
			} finally {
				is.close();
			}
			for (Iterator it = values.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				if (key.startsWith(COUNTER_PREFIX) || key.equals(COUNTER_TOTAL_KEY)) {
					it.remove();
				}
			}
			OutputStream os = new FileOutputStream(file);
			try {
				values.store(os, null);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	protected static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

	/** Runs a command and returns its output, or null if it cannot be run or fails. */
	protected String runCommand(String[] command) {
		try {
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.redirectErrorStream(true);
			Process process = builder.start();
			process.getOutputStream().close();
			byte[] output;
			InputStream is = process.getInputStream();
			try {
				output = StreamUtil.readBytes(is);
			} finally {
				is.close();
			}
			return process.waitFor() == 0 ? new String(output) : null;
		} catch (Exception e) {
			logError(e);
			return null;
		}
	}

	/** Returns the first non-blank line of the output after the given number of header lines, or null. */
	protected static String firstValue(String output, int headerLines) {
		if (output == null) {
			return null;
		}
		String[] lines = output.split("\r?\n");
		for (int i = headerLines; i < lines.length; i++) {
			if (!StringUtil.isBlank(lines[i])) {
				return lines[i].trim();
			}
		}
		return null;
	}

	/** Returns the first line of a file, or null if it cannot be read or is blank. */
	protected String readFile(File file) {
		if (!file.canRead()) {
			return null;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			try {
				String line = reader.readLine();
				return StringUtil.isBlank(line) ? null : line.trim();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			logError(e);
			return null;
		}
	}
}
