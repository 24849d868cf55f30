/*
 * Base for encoders that produce text shaped like the "####-####-####-####" template, taking every
 * output letter from a key character array. Subclasses provide getText and setText. The static
 * helpers reject words containing letters absent from a key, turn a word's letters into
 * key-distance digits, fill template placeholders with key letters chosen from byte values, and
 * compute CRC32 checksums. setKey stores the instance key and derives hash from it. Each helper
 * first copies the shared static loopFlag, and when it is true their loops stop after one pass.
 */
package com.jp.protection.priv.licensing;

import java.util.zip.CRC32;

/**
 * Encodes a message using letters from a key character array. The letters are inserted at the
 * positions of the placeholder character ('#') in the template.
 */
public abstract class KeyedTemplateEncoder
{
  public static int counter;
  public static boolean loopFlag;
  
  public static final String template;
  public static final char PLACEHOLDER = '#';
  public static final String EMPTY = "";

  private static final String [] messages;

    static {
        String [] strs = new String[2];
        template = "####-####-####-####";
        strs[0] = "Cannot encode the text";
        strs[1] = "Characters not allowed in: ";
        messages = strs;
        KeyedTemplateEncoder.counter = 0;
    }

  /**
   * Set by setKey to minChar(key), so it is never above 48. A key of only capital letters gives
   * 48, and a key containing a space gives 32.
   */
  protected int hash;

  protected char[] key;
  
  public abstract String getText()throws ProtectionException;
  
  
  public abstract void setText(String message) throws ProtectionException;
  
  
  public char[] getKey() { return this.key; }
  
 
  protected KeyedTemplateEncoder() {}
  
  
  protected KeyedTemplateEncoder(char[] key) {
    setKey(key);
  }
  
  /**
   * Runs CRC32 over the string's bytes in the platform default charset, giving an unsigned 32-bit
   * value held in a long.
   */
  protected long checksum(String s)
  {
    CRC32 crc = new CRC32();
    crc.update(s.getBytes());
    return crc.getValue();
  }
  
  
  protected static void failWith(String word) throws ProtectionException
  {
    throw new ProtectionException(messages[1] + word);
  }
  
  protected void fail() throws ProtectionException {
    throw new ProtectionException(messages[0]);
  }
  

  public void setKey(char[] key)
  {
    this.key = key;
    
    if (this.key != null) {
      this.hash = minChar(this.key);
    }
  }
  
  /**
   * Finds the smallest character code and then caps it at 48. An empty array returns -1, because
   * min keeps its start value.
   */
  protected static int minChar(char[] chars) {
    boolean loopFlag = KeyedTemplateEncoder.loopFlag;    int min = -1;
    
    for (int i = 0; i < chars.length; i++) {
      char c = chars[i];
      if (min == -1) {
        min = c;
        if (loopFlag) min = Math.min(min, c);
      } else {
        min = Math.min(min, c);
      }
      if (loopFlag) break;
    }
    
    return Math.min(min, 48);
  }
  
  protected static boolean containsChar(char[] chars, char c)
  {
    boolean loopFlag = KeyedTemplateEncoder.loopFlag;    boolean found = false;
    
    for (int i = 0; (!found) && (i < chars.length); i++) {
      found = chars[i] == c;
      if (loopFlag) break;
    }
    
    return found;
  }
  
  protected static void checkAllowed(char[] s, String word)
  {
    boolean loopFlag = KeyedTemplateEncoder.loopFlag;    String str = word.replaceAll("-", "");
    

    for (int j = 0; j < str.length(); j++) {
      if (!containsChar(s, str.charAt(j))) {
        failWith(word);
      }
      if (loopFlag)
        break;
    }
  }
  
  protected static String encodeIndices(char[] s, String word) throws ProtectionException
  {
    boolean loopFlag = KeyedTemplateEncoder.loopFlag;


    // Validation runs first, so every letter searched for below exists in s and each cyclic search
    // ends.
    checkAllowed(s, word);
    StringBuffer res = new StringBuffer();
    String[] words = word.split("-");
    for (int j = 0; j < words.length; j++) {
      res.append(words[j]);
      if (loopFlag) break;
    }
    // each character is replaced by the digit of its distance in the key, searching the key
    // cyclically from where the previous search stopped
    int i = 0;
    int start = 0;
    outer:
    while (i < res.length()) {
      char c = res.charAt(i);
      int k = start;
      int count = 0;
      while (true) {
        match: {
          if (k < s.length) {
            if (s[k] == c) {
              // Uses the first character of count - 1. With key "ABCD" and start 0, "B" is found
              // after one step and becomes '0'. Then "D", searched from position 1, takes two
              // steps and becomes '1'. A distance of 10 or more keeps only its leading digit.
              res.setCharAt(i, String.valueOf(count - 1).charAt(0));
              if (!loopFlag) break match;
            }
            if (k == s.length - 1) {
              k = -1;
              start = -1;
            }
            k++;
            count++;
            start++;
            if (!loopFlag) continue;
          }
        }
        i++;
        if (loopFlag) break;
        continue outer;
      }
      break;
    }
    return res.toString();
  }
  
  protected static String encodeString(char[] key, int offset, String source, boolean fill)
  {
    return encodeBytes(key, offset, source.getBytes(), fill);
  }
  
  
  /**
   * Adds |byte - offset + 1| to a running index kept below the key length and writes key[index]
   * into the next '#', skipping hyphens. With key "ABCDEFGHIJ", offset 48 and the bytes of "12",
   * the indices are 2 then 5, giving "CF##-####-####-####" when fill is false. When fill is true,
   * the bytes repeat until all 16 placeholders are set.
   */
  protected static String encodeBytes(char[] key, int offset, byte[] source, boolean fill)
  {
    boolean loopFlag = KeyedTemplateEncoder.loopFlag;
    StringBuffer s = new StringBuffer(template);
    int len = s.length();
    int ik = 0;
    int is = 0;
    int is_s = 0;
    
    while ((is_s < source.length) && (ik < len)) {
      is += java.lang.Math.abs(source[is_s] - offset + 1);
      while (is >= key.length) {
        is -= key.length;
        if (loopFlag) break;
      }
      while (s.charAt(ik) != PLACEHOLDER)
      {
        if (ik >= len) break;
        ik++;
        if (loopFlag) break;
      }
      s.setCharAt(ik, key[is]);
      
      if ((is_s == source.length - 1) && (fill)) {
        is_s = -1;
      }
      is_s++;ik++;
      if (loopFlag) break;
    }
    
    return s.toString();
  }

  /**
   * XORs each char of the given array in place with one of five fixed values chosen by index
   * modulo 5, then returns the interned String.
   */
  private static String unmaskString(char[] s) {
    int key = 0x0B;
    for (int i = 0; i < s.length; i++) {
      switch (i % 5) {
      case 0: {
        key = 0x01;
        break;
      }
      case 1: {
        key = 0x24;
        break;
      }
      case 2: {
        key = 0x5A;
        break;
      }
      case 3: {
        key = 0x3B;
        break;
      }
      default: {
        key = 0x45;
        break;
      }
      }
      s[i] = (char) (s[i] ^ key);
    }
    return new String(s).intern();
  }
}
