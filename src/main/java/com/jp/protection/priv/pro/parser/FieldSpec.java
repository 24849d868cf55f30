package com.jp.protection.priv.pro.parser;

import java.io.Serializable;

/**
 * A field a {@link KeywordParser} looks for: the key that starts it in a
 * line, the label it is reported under, whether it is required and the
 * pattern its value must match.
 */
public class FieldSpec implements Serializable {

  protected String key;

  protected String label;

  protected boolean required;

  protected String pattern;

  /**
   * @param pattern regular expression the value must match, or null for any
   *          value
   */
  public FieldSpec(String key, String label, boolean required, String pattern) {
    this.key = key;
    this.label = label;
    this.required = required;
    this.pattern = pattern;
  }

  public String getKey() {
    return key;
  }

  public String getLabel() {
    return label;
  }

  public boolean isRequired() {
    return required;
  }

  /**
   * Returns the value found for the field.
   *
   * @throws IllegalArgumentException if the value does not match the pattern
   */
  public String getMatch(String value) {
    if (pattern != null && !value.matches(pattern)) {
      throw new IllegalArgumentException(value);
    }
    return value;
  }
}
