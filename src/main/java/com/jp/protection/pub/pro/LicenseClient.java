package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicenseServerConfig;
import com.jp.protection.pub.pro.lserver.LicensingServers;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;
import com.jp.protection.pub.pro.lserver.ServerReply;
import com.jp.protection.pub.pro.lserver.ServerSession;
import com.jp.protection.pub.pro.lserver.TimeoutAware;
import com.jp.protection.pub.pro.lserver.rmi.RmiLicensingServiceProvider;

import java.io.IOException;
import java.rmi.NotBoundException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Keeps the floating license of a license host locked on a licensing server:
 * locks it on the default server, confirms the lock at half the server's
 * timeout and unlocks it when stopped. Also gets a license from a server for
 * the licensing wizard.
 */
public class LicenseClient extends Poller {

	static ResourceBundle messages = ResourceBundle.getBundle("com.jp.protection.pub.pro.resources.LicenseClient");

	/** Milliseconds between two lock confirmations when the server gives no timeout. */
	public static final long DEFAULT_POLL_INTERVAL = 60000;

	/** Attribute names sent when a connection is opened. */
	public static final String USER_ATTRIBUTE = "user";
	public static final String HOST_ATTRIBUTE = "host";

	protected LicenseProtector host;

	/** The session holding the lock, while locked. */
	protected ServerSession session;

	protected ServerReply reply;

	/** Number of the license locked, while locked. */
	protected String lockedLicense;

	protected long pollInterval = DEFAULT_POLL_INTERVAL;

	/** Milliseconds a check waits for the server. */
	protected long connectTimeout = 30000;

	protected LicensingServiceResult lastResult;

	protected LicensingServiceResult status = new LicensingServiceResultImpl(0, messages.getString("status.notLocked"));

	protected byte[] licenseBytes;

	public LicenseClient(LicenseProtector host) {
		this.host = host;
	}

	/**
	 * Locks the host's license on the default server, or unlocks it.
	 */
	public void setEnabled(boolean enabled) {
		if (enabled) {
			lock();
		} else {
			stop();
		}
	}

	/**
	 * Tells whether the license is locked; when it is not, or when forced,
	 * locks it, waiting at most the connect timeout for the server.
	 */
	public boolean check(boolean force) {
		if (!force && isRunning()) {
			return true;
		}
		EnableThread thread = new EnableThread(this);
		thread.setDaemon(true);
		thread.start();
		try {
			thread.join(connectTimeout);
		} catch (InterruptedException e) {
		}
		return isRunning();
	}

	/**
	 * @return whether the license is locked and its lock is being confirmed
	 */
	public boolean isRunning() {
		return polling;
	}

	/**
	 * @return the outcome of the last lock request or confirmation, or why there was none
	 */
	public LicensingServiceResult getStatus() {
		return status;
	}

	/**
	 * @return the last answer of a server, or null
	 */
	public LicensingServiceResult getLastResult() {
		return lastResult;
	}

	protected void setLastResult(LicensingServiceResult result) {
		lastResult = result;
		status = result;
	}

	protected void setError(Throwable e) {
		status = new LicensingServiceResultImpl(0, describeError(e));
	}

	/**
	 * @return the first server the settings name, else the first one discovered, or null
	 */
	public String getDefaultServer() {
		String server = LicenseServerConfig.getInstance().getDefaultServer();
		if (server == null) {
			String[] names = LicensingServers.getInstance().getServerNames();
			if (names.length > 0) {
				server = names[0];
			}
		}
		return server;
	}

	/**
	 * Opens a session with a licensing server; connect opens its connection.
	 */
	public ServerSession openSession(String server) {
		RmiLicensingServiceProvider provider = new RmiLicensingServiceProvider();
		provider.setServerName(server);
		ProductDetails details = host.getBackend();
		provider.setAttribute(USER_ATTRIBUTE, details.getUserName());
		try {
			provider.setAttribute(HOST_ATTRIBUTE, details.getHostName());
		} catch (IOException e) {
		}
		return new ServerSession(provider);
	}

	public ServerReply connect(ServerSession session) {
		return session.open(null);
	}

	/**
	 * Gets a license for a product from a server.
	 *
	 * @return whether the server handed out a license; getLicenseBytes returns it
	 */
	public boolean activate(ServerReply reply, ProductInfo info) {
		licenseBytes = null;
		LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();
		request.setProduct(info.getProduct());
		request.setProductEdition(info.getProductEdition());
		request.setProductMajorVersion(info.getMajorVersion());
		request.setProductMinorVersion(info.getMinorVersion());
		LicensingServiceResult.LicenseResult result = reply.getLicense(request, null);
		setLastResult(result);
		if (result.getStatus() == 1 && result.getLicenseResponse() != null) {
			licenseBytes = result.getLicenseResponse().getLicenseBytes();
		}
		return licenseBytes != null;
	}

	/**
	 * @return the license the last activate got, or null
	 */
	public byte[] getLicenseBytes() {
		return licenseBytes;
	}

	/**
	 * Asks the default server whether it would lock the host's license.
	 */
	public boolean canLock() {
		License license = host.readLicense(false);
		if (license == null) {
			status = new LicensingServiceResultImpl(0, messages.getString("error.noLicense"));
			return false;
		}
		ServerSession s = null;
		try {
			s = openSession(getDefaultServer());
			LicensingServiceResult result = connect(s).canLockLicense(createRequest(license), null);
			setLastResult(result);
			return result.getStatus() == 1;
		} catch (Throwable e) {
			setError(e);
			return false;
		} finally {
			close(s);
		}
	}

	/**
	 * Locks the host's license on the default server and starts confirming the lock.
	 */
	protected synchronized boolean lock() {
		stop();
		License license = host.readLicense(false);
		if (license == null) {
			status = new LicensingServiceResultImpl(0, messages.getString("error.noLicense"));
			return false;
		}
		try {
			session = openSession(getDefaultServer());
			ServerReply r = connect(session);
			LicensingServiceResult result = r.lockLicense(createRequest(license), null);
			setLastResult(result);
			if (result.getStatus() == 1) {
				long timeout = r instanceof TimeoutAware ? ((TimeoutAware) r).getTimeout() : 0;
				pollInterval = timeout > 0 ? timeout / 2 : DEFAULT_POLL_INTERVAL;
				reply = r;
				lockedLicense = license.getLicenseNumber();
				startPolling();
				return true;
			}
		} catch (Throwable e) {
			setError(e);
		}
		close(session);
		session = null;
		return false;
	}

	public long getPollInterval() {
		return pollInterval;
	}

	/**
	 * Confirms the lock; when the server refuses, the lock is lost and the
	 * host reports it.
	 */
	public void poll() {
		ServerReply r = reply;
		if (r == null) {
			return;
		}
		try {
			LicensingServiceResult result = r.confirmLicenseLock(lockedLicense, null);
			setLastResult(result);
			if (result.getStatus() == 1) {
				return;
			}
		} catch (Throwable e) {
			setError(e);
		}
		stopPolling();
		reply = null;
		lockedLicense = null;
		close(session);
		session = null;
		License license = host.getLicense();
		if (license instanceof LicenseImpl) {
			host.handleLicenseEvent((LicenseImpl) license, 7);
		}
	}

	/**
	 * Stops confirming the lock, unlocks the license and closes the session.
	 */
	public synchronized void stop() {
		stopPolling();
		ServerReply r = reply;
		String number = lockedLicense;
		reply = null;
		lockedLicense = null;
		if (r != null) {
			try {
				setLastResult(r.unlockLicense(number, null));
			} catch (Throwable e) {
				setError(e);
			}
		}
		close(session);
		session = null;
	}

	protected void close(ServerSession s) {
		try {
			if (s != null) {
				s.close();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Builds the request for a license from its fields.
	 */
	protected LicenseData.Request createRequest(License license) {
		LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();
		request.setLicenseType(license.getLicenseType());
		request.setLicenseNumber(license.getLicenseNumber());
		request.setNumberCopies(license.getNumberCopies());
		request.setProduct(license.getProduct());
		request.setProductEdition(license.getProductEdition());
		request.setProductMajorVersion(license.getProductMajorVersion());
		request.setProductMinorVersion(license.getProductMinorVersion());
		request.setUserLicensingModel(license.getUserLicensingModel());
		request.setLicenseOptions(license.getLicenseOptions());
		request.setLicenseIssueDate(license.getLicenseIssueDate());
		return request;
	}

	/**
	 * Describes an error of a server call for the user: why the server cannot
	 * be reached, or the message of the error's cause.
	 */
	public static String describeError(Throwable e) {
		Throwable cause = e;
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		String message = cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName();
		if (cause instanceof IOException || cause instanceof NotBoundException) {
			message = MessageFormat.format(messages.getString("error.connect"), new Object[] {message});
		}
		return message;
	}
}
