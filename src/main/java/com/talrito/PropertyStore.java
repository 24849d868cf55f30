package com.talrito;

import dev.gui.actions.BasicAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

public class PropertyStore
  implements Cloneable
{
  protected Properties settings;
  protected String name;
  protected String key;
  protected int index;
  protected int count = 0;
  public static boolean flag = false;

  private static final String[] strings = { "0", ".count" };

  public int readStoredIndex() {
    return Integer.parseInt(this.settings.getProperty(this.key, strings[0]));
  }

  public void saveIndex(int index)
  {
    storeValue(index);
  }

  public int getIndex() {
    return this.index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String newName) {
    if (this.name != newName) {
      this.name = newName;
      this.key = new StringBuffer().append(this.name).append(strings[1]).toString();
      setIndex(0);
    }
  }

  protected void storeValue(int value) {
    this.settings.put(this.key, String.valueOf(value));
  }

  public PropertyStore(Properties settings) {
    this.settings = settings;
  }

  public String prefixedKey(String key) {
    return new StringBuffer().append(buildPrefix()).append(key).toString();
  }

  public String buildPrefix() {
    boolean bool = flag;
    String phrase = new StringBuffer().append(this.name).append("[").append(this.index).append("]").append(".").toString();
    if (BasicAction.switchFlag) {
      flag = !bool;
    }
    return phrase;
  }

  protected Collection listKeys()
  {
    boolean bool = flag;

    Collection matchingKeys = new ArrayList();
    String prefix = buildPrefix();

    Iterator entries = this.settings.keySet().iterator();

    while (entries.hasNext()) {
      String key = (String)entries.next();

      if (key.startsWith(prefix)) {
        matchingKeys.add(key);
      }
      if (bool) {
        BasicAction.switchFlag = !BasicAction.switchFlag;
        break;
      }
    }

    return matchingKeys;
  }

  public String getProperty(String key) {
    return this.settings.getProperty(prefixedKey(key));
  }

  public String getPropertyOrDefault(String key, String defaultValue) {
    return this.settings.getProperty(prefixedKey(key), defaultValue);
  }

  public synchronized Object setProperty(String key, String value) {
    return this.settings.setProperty(prefixedKey(key), value);
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (Exception e) {
    }
    return null;
  }

  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int xorKey;
      switch (index % 5) {
      case 0:
        xorKey = 24;
        break;
      case 1:
        xorKey = 117;
        break;
      case 2:
        xorKey = 100;
        break;
      case 3:
        xorKey = 82;
        break;
      default:
        xorKey = 70;
      }
      chars[index] = (char)(chars[index] ^ xorKey);
    }
    return new String(chars).intern();
  }
}
