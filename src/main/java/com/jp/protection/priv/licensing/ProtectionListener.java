package com.jp.protection.priv.licensing;

import java.util.EventListener;

/**
 * Observers must implement this interface to be notified about an action.
 */
public interface ProtectionListener extends EventListener {
  /**
   * Called when processing started.
   * @param action action invoked
   */
  void onStart(LicensingAction action);
  /**
   * Called when a step executed.
   * @param action action invoked
   * @param step step identifier
   * @param success indicates if step was successful
   */
  void onStep(LicensingAction action, String step, boolean success);
  /**
   * Called with an information message.
   * @param action action invoked
   * @param info information message
   */
  void onMessage(LicensingAction action, String info);
  /**
   * Called when an exception occurs.
   * @param action action invoked
   * @param t thrown cause
   */
  void onError(LicensingAction action, Throwable t);
}
