/*
 * A mutable bean for a device-info reply, made of a result code, a message and a nested DataBean
 * with the device fields. The nested timestamps are kept as raw strings and never parsed. Accessor
 * names mirror the field names exactly, including the underscored ones such as result_code, __v
 * and _id. None of the setters validate or copy their input.
 */
package com.vallezo.android.sdk.data.model;

public class DeviceInfoModel {
    private DataBean data;
    private String message;
    private int result_code;


    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    /**
     * Holds the device record. The boolean use is read through isUse, in bean style, rather than
     * through a get accessor.
     */
    public static class DataBean {

        private String batch;
        private String cpu;
        /**
         * These dates are plain strings here, unlike the converted Date values in the Comment
         * table.
         */
        private String createdAt;
        private String sn;
        private String updatedAt;
        private boolean use;
        /**
         * __v and _id keep their leading underscores in the getter and setter names as well, as
         * get__v, set__v, get_id and set_id.
         */
        private int __v;
        private String _id;

        public String getBatch() {
            return batch;
        }

        public String getCpu() {
            return cpu;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getSn() {
            return sn;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public int get__v() {
            return __v;
        }

        public String get_id() {
            return _id;
        }

        public boolean isUse() {
            return use;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public void setCpu(String cpu) {
            this.cpu = cpu;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUse(boolean use) {
            this.use = use;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
