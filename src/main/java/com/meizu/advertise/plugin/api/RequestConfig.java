/*
 * Holds a request timeout, 3000 by default, and a retry count, 1 by default, with plain getters
 * and setters and no range checks.
 */
package com.meizu.advertise.plugin.api;

public class RequestConfig {

    private long timeout; //api超时时间
    private int maxRetries;

    public RequestConfig() {
        timeout = 3000;
        maxRetries = 1;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
