package com.talrito;

public abstract interface DialogModel
{
  public abstract boolean isValid();

  public abstract void accept();

  public abstract String getSubtitle();

  public abstract String getStatus();

  public abstract String getSummary();

  public abstract String getSummaryDetail();

  public abstract String getSecondaryText();

  public abstract boolean isVerified();

  public abstract boolean isAccepted();

  public abstract String getActionText();

  public abstract String getHint();
}
