/*
 * Gson-mapped reply of the binding call; a missing key leaves its field null, or 0 for errorno.
 */
package com.lanterel.sw2019.bean;

public class BindingBean {
    private String status;
    private int errorno;
    private String verify;
    private String token;
    private String source;
    private String openid;

    public String getStatus() {
        return status;
    }

    public int getErrorno() {
        return errorno;
    }

    public String getVerify() {
        return verify;
    }

    public String getToken() {
        return token;
    }

    public String getSource() {
        return source;
    }

    public String getOpenid() {
        return openid;
    }
}
