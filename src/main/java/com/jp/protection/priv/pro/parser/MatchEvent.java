package com.jp.protection.priv.pro.parser;

/**
 * A field a parser found: its label, its value and where the value starts
 * (line and column, from 1).
 */
public class MatchEvent {

  protected String label;

  protected String value;

  protected int row;

  protected int column;

  public MatchEvent(String label, String value, int row, int column) {
    this.label = label;
    this.value = value;
    this.row = row;
    this.column = column;
  }

  public String getLabel() {
    return label;
  }

  public String getValue() {
    return value;
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }
}
