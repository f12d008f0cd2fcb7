/*
 * Reply of the login call: its status and a verify string.
 */
package com.lanterel.sw2019.bean;

public class LoginBean {
    private String status;
    private String verify;

    public String getStatus() {
        return status;
    }

    public String getVerify() {
        return verify;
    }
}
