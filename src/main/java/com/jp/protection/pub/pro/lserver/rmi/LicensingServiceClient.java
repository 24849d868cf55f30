package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.ServerReply;
import com.jp.protection.pub.pro.lserver.TimeoutAware;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Uma implementação client de um ServerReply usado para prover acesso a licenças, remotamente, através de um RemoteLicensingService.
 */
public class LicensingServiceClient implements ServerReply, TimeoutAware {

  /**
   * O serviço remoto através do qual a licença é obtida.
   */
  protected RemoteLicensingService service;

  /**
   * Cria um cliente para o serviço especificado.
   */
  public LicensingServiceClient( final RemoteLicensingService service ) {
    this.service = service;
  }

  /**
   * A conexão através do qual a licença é obtida (i.e. o serviço licensing que efetivamente mantém as licenças).
   */
  public RemoteLicensingService getService() {
    return this.service;
  }

  public LicensingServiceResult.LicenseResult getLicense( final LicenseData.Request request, final Map extraAttributes ) {
    try {
      return this.service.getLicense( request, extraAttributes, -1 );
    } catch( final RemoteException ex ) {
      throw new RuntimeException( ex );
    }
  }

  public LicensingServiceResult lockLicense( final LicenseData.Request request, final Map extraAttributes ) {
    try {
      return this.service.lockLicense( request, extraAttributes );
    } catch( final RemoteException ex ) {
      throw new RuntimeException( ex );
    }
  }

  public LicensingServiceResult canLockLicense( final LicenseData.Request request, final Map extraAttributes ) {
    try {
      return this.service.canLockLicense( request, extraAttributes );
    } catch( final RemoteException ex ) {
      throw new RuntimeException( ex );
    }
  }

  public LicensingServiceResult confirmLicenseLock( final String license, final Map extraAttributes ) {
    try {
      return this.service.confirmLicenseLock( license, extraAttributes );
    } catch( final RemoteException ex ) {
      throw new RuntimeException( ex );
    }
  }

  public LicensingServiceResult unlockLicense( final String license, final Map extraAttributes ) {
    try {
      return this.service.unlockLicense( license, extraAttributes );
    } catch( final RemoteException ex ) {
      throw new RuntimeException( ex );
    }
  }

  public long getTimeout() {
    try {
      return this.service.getTimeout();
    } catch( final Exception ex ) {
      throw new RuntimeException( ex );
    }
  }

}
