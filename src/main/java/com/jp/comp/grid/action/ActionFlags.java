package com.jp.comp.grid.action;

public class ActionFlags {
    public static int mode;
}
