/*
 * Reply of the avatar upload: its status and the URL of the stored image.
 */
package com.lanterel.sw2019.bean;

public class HeadBean {
    private String status;
    private String avatarUrl;

    public String getStatus() {
        return status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
