/*
 * Extends the basic launcher config storage so a holder can drop one config from its collection
 * and read or set the inherited loaded flag as its enabled state.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.licensestorage.BasicLauncherConfigStorage;

public abstract class AbstractLaunchConfigHolder extends BasicLauncherConfigStorage{

  public void removeConfig(ProtectionLauncherConfig config) {
    getConfigs().remove(config);
  }

  public boolean isEnabled(){return loaded;}

  @Override
  public void setEnabled(boolean value){loaded = value;}
}
