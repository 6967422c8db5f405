/*
 * Holds the reply of an app update check: a numeric code, a message and a nested DataBean with the
 * version details. There are only getters, setters and toString, and nothing here checks the
 * values, so any of them may stay null or 0 until set.
 */
package com.drasatia.tools.drinkminder.bean;

public class CheckAppUpdateBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called; toString then prints "null" for it and does not fail, because
     * string concatenation accepts null.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CheckAppUpdateBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be built without an outer instance; it carries version_code as an
     * int and formal_v, update_url, update_date and update_info as unparsed strings.
     */
    public static class DataBean {

        /**
         * An int, so an absent value reads as 0, not null.
         */
        private int version_code;
        private String formal_v;
        private String update_url;
        private String update_date;
        private String update_info;

        public int getVersion_code() {
            return version_code;
        }

        public String getFormal_v() {
            return formal_v;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public String getUpdate_info() {
            return update_info;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public void setFormal_v(String formal_v) {
            this.formal_v = formal_v;
        }

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public void setUpdate_info(String update_info) {
            this.update_info = update_info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "version_code=" + version_code +
                    ", formal_v='" + formal_v + '\'' +
                    ", update_url='" + update_url + '\'' +
                    ", update_date='" + update_date + '\'' +
                    ", update_info='" + update_info + '\'' +
                    '}';
        }
    }
}
