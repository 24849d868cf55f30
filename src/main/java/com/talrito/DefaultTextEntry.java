package com.talrito;

import dev.util.TextEntry;

public class DefaultTextEntry extends TextEntry
{
  public static int instanceCount;

  public DefaultTextEntry()
  {
  }

  public DefaultTextEntry(String name, String label, String value, String defaultValue)
  {
    super(name, label, value, defaultValue);
  }
}
