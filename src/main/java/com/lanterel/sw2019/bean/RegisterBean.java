/*
 * Reply of the register call; besides status and verify it carries token and openid, and
 * registered is an int that stays 0 when the key is absent.
 */
package com.lanterel.sw2019.bean;

public class RegisterBean {
    private String status;
    private int registered;
    private String verify;
    private String token;
    private String openid;

    public String getStatus() {
        return status;
    }

    public int getRegistered() {
        return registered;
    }

    public String getVerify() {
        return verify;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }
}
