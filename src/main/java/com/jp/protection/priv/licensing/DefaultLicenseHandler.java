package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;

public class DefaultLicenseHandler implements LicenseHandler {

  public LicensingFacadeResult handleLicense(LicenseContext context, License license, Customer customer){
    ProtectionContext.getRegistry().enter(getClass().getName(), lookupString);
    LicensingFacadeResult utp = new LicensingFacadeResult(1, this.context.getLicenseData(license), null);
    utp.setDeliveryType(1);
    ProtectionContext.getRegistry().exit(getClass().getName(), lookupString);
    return utp;
  }

  public void setContext(ProtectionContext context){
    this.context = context;
  }

  protected ProtectionContext context;

  private  static final String lookupString;

 static {
  // decodes the lookup string with a rotating xor key
  char[] s = "".toCharArray();

  int i = 0;
  int limit = s.length;

  do {
     char c = s[i];
     int key;
     switch (i%5) {
       case 0: key = (char)48;
       break;
       case 1: key = (char)77;
       break;
       case 2: key = (char)117;
       break;
       case 3: key = (char)11;
       break;
       default: key = (char)99;
       break;
     }
     s[i]=(char)(c^key);
     i += 1;
  }
  while (limit>i);
  lookupString = new String(s).intern();
 }
}
