/*
 * Contract for objects that are handed a protection context.
 */
package com.jp.protection.priv.licensing;

public interface ContextListener {

  void setHandler(ProtectionContext handler);
}
