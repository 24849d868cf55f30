package com.jp.protection.priv.licensing;

public class Constants {

  public static int counter;
}
