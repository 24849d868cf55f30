package com.jp.protection.pub.pro.licensestorage;

/**
 * A part of the licensing server side, such as a writer of launcher configs.
 */
public interface ServerComponent {
}
