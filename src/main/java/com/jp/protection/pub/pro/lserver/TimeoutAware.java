package com.jp.protection.pub.pro.lserver;

/**
 * A connection whose lock lapses unless confirmed within a timeout.
 */
public interface TimeoutAware {

    /**
     * @return the timeout in milliseconds
     */
    long getTimeout();
}
