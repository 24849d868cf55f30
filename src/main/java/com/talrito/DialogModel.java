package com.talrito;

public abstract interface DialogModel
{
  public abstract String getHelpText();

  public abstract void reset();

  public abstract String getMessage();

  public abstract String getLabel();

  public abstract String getFooter();

  public abstract String getPrimaryText();

  public abstract String getSecondaryText();

  public abstract boolean isEnabled();

  public abstract boolean isVisible();

  public abstract boolean isRequired();

  public abstract String getDefaultValue();
}
