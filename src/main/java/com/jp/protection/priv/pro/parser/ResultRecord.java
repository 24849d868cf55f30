package com.jp.protection.priv.pro.parser;

/**
 * A finding of a parse, such as a missing field: its name, its severity
 * (1 warning, 2 error) and a detail text.
 */
public class ResultRecord {

  protected String name;

  protected int severity;

  protected String detail;

  public ResultRecord(String name, int severity) {
    this.name = name;
    this.severity = severity;
  }

  public String getName() {
    return name;
  }

  public int getSeverity() {
    return severity;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }
}
