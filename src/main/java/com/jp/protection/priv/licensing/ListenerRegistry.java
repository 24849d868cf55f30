/*
 * Registry contract for context listeners: add one, look one up for a protection context, and
 * switch the registry on or off.
 */
package com.jp.protection.priv.licensing;

public interface ListenerRegistry{

  public ContextListener getListener(ProtectionContext context);

  public void addListener(ContextListener listener);

  public void activate();

  public void deactivate();
}
