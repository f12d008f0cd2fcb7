/*
 * Reply of the pushtoken call, of which only the status is read.
 */
package com.lanterel.sw2019.bean;

public class PushTokenBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
