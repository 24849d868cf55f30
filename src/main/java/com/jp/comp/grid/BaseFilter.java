package com.jp.comp.grid;

/**
 * Base class of the filters that test cell values.
 */
public class BaseFilter {
}
