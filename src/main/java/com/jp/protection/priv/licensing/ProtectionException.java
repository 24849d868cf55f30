/*
 * Unchecked exception for protection failures, with or without a message.
 */
package com.jp.protection.priv.licensing;

public class ProtectionException extends RuntimeException {
  public ProtectionException(){
    super();
  }

  public ProtectionException(String message){
    super(message);
  }
}
