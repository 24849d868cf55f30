package com.jp.protection.priv.licensing;

/**
 * An action a {@link ProtectionListener} is told about.
 */
public interface LicensingAction {
}
