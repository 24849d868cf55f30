package com.jp.protection.pub.pro.lserver;

public class LicenseDataImpl$RequestImpl extends LicenseDataImpl implements LicenseData$Request {

    static final long serialVersionUID = 2914794690523518482L;

}
