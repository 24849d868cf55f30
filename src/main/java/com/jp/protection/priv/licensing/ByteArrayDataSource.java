package com.jp.protection.priv.licensing;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ByteArrayDataSource implements DataSource {
   protected byte[] data;
   protected String name;
   private static final String[] lookupStrings;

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

   static {
      // both lookup strings are decoded with the same rotating xor key
      String[] strings = new String[2];
      char[] chars = "".toCharArray();
      int index = 0;

      do {
         char current = chars[index];
         int key;
         switch (index % 5) {
            case 0:
               key = 93;
               break;
            case 1:
               key = 32;
               break;
            case 2:
               key = 92;
               break;
            case 3:
               key = 10;
               break;
            default:
               key = 116;
         }

         chars[index] = (char)(current ^ key);
         ++index;
      } while (index < chars.length);

      strings[0] = (new String(chars)).intern();

      chars = "".toCharArray();
      index = 0;

      do {
         char current = chars[index];
         int key;
         switch (index % 5) {
            case 0:
               key = 93;
               break;
            case 1:
               key = 32;
               break;
            case 2:
               key = 92;
               break;
            case 3:
               key = 10;
               break;
            default:
               key = 116;
         }

         chars[index] = (char)(current ^ key);
         ++index;
      } while (index < chars.length);

      strings[1] = (new String(chars)).intern();
      lookupStrings = strings;
   }
}
