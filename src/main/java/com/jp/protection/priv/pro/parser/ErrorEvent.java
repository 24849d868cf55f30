package com.jp.protection.priv.pro.parser;

/**
 * An error of a parse: the label of the field it concerns (null for the
 * whole text), a message and where it occurred (line and column; -1 if
 * unknown).
 */
public class ErrorEvent {

  protected String label;

  protected String message;

  protected int row;

  protected int column;

  public ErrorEvent(String label, String message, int row, int column) {
    this.label = label;
    this.message = message;
    this.row = row;
    this.column = column;
  }

  public String getLabel() {
    return label;
  }

  public String getMessage() {
    return message;
  }

  public int getRow() {
    return row;
  }
}
