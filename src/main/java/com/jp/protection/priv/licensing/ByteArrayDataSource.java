/*
 * Presents an in-memory byte array as a read-only JavaBeans Activation DataSource: each
 * getInputStream call returns a fresh stream from the start of the same array, the content type is
 * always application/octet-stream, and asking for an output stream throws.
 */
package com.jp.protection.priv.licensing;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ByteArrayDataSource implements DataSource {
   /**
    * Stored by reference in the constructor, so later changes to the caller's array show in every
    * new stream.
    */
   protected byte[] data;
   protected String name;
   private static final String[] lookupStrings = { "Not supported", "application/octet-stream" };

   public ByteArrayDataSource(byte[] data, String name) {
      this.data = data;
      this.name = name;
   }

   public String getContentType() {
      return lookupStrings[1];
   }

   public InputStream getInputStream() {
      return new ByteArrayInputStream(this.data);
   }

   public String getName() {
      return this.name;
   }

   public OutputStream getOutputStream() {
      throw new UnsupportedOperationException(lookupStrings[0]);
   }
}
