package com.jp.comp.grid;

public class FlowControl {
    public static int flag;
}
