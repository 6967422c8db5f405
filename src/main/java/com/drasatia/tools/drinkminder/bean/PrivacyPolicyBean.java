package com.drasatia.tools.drinkminder.bean;

/**
 * Response of the privacy-policy call: code and msg describe the result and data carries the url.
 */
public class PrivacyPolicyBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String yinsi_url;

        public String getYinsi_url() {
            return yinsi_url;
        }
    }
}
