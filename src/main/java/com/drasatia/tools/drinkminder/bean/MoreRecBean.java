package com.drasatia.tools.drinkminder.bean;

import java.util.List;

/**
 * Response of the recommended-apps call: code and msg describe the result and data lists the apps.
 */
public class MoreRecBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String logo_url;
        private String download_url;

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
