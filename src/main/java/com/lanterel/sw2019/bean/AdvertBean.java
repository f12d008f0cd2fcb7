/*
 * Gson-mapped reply of the advert call: a status string and a list of ad entries, each read
 * through plain getters.
 */
package com.lanterel.sw2019.bean;

import java.util.List;

public class AdvertBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Gson fills these fields by name, so renaming one breaks the mapping to the JSON keys.
     */
    public static class DataBean {
        private int admodel;
        private int source;
        private String ad;
        private int type;
        /**
         * A string even when it holds a template number; the tests send it as native_temp:'1'.
         */
        private String native_temp;

        public int getAdmodel() {
            return admodel;
        }

        public int getSource() {
            return source;
        }

        public String getAd() {
            return ad;
        }

        public int getType() {
            return type;
        }

        public String getNative_temp() {
            return native_temp;
        }
    }
}
