/*
 * Contract for a server component that holds a ProtectionLauncherConfig and writes it through a
 * given LauncherConfigSerializer; writing may throw UnsupportedOperationException, and an enabled
 * flag is kept.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.licensestorage.ServerComponent;

import java.io.IOException;
import java.io.OutputStream;

public interface LauncherConfigWriter extends ServerComponent {

    public void setLauncherConfig(ProtectionLauncherConfig config);

    public void writeConfig(OutputStream stream, LauncherConfigSerializer serializer)
            throws IOException, UnsupportedOperationException;

    public boolean isEnabled();

    public void setEnabled(boolean enable);
}
