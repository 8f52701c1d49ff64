/*
 * Holds one template's workflow outcome as plain ints: an overall status plus, in the nested
 * StepStatus, one flag per step. Every flag stores a WorkFlowStatus ordinal, so each starts at
 * FAILURE (0) until a setter writes SUCCESS (1). Fastjson reads the values through the getters,
 * and the JSONField ordinals fix the order in which the step fields are written.
 */
package com.renmera.litholog;

import com.alibaba.fastjson.annotation.JSONField;

public class LithoWorkflowBean {

    String template_name;
    int status;

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LithoWorkflowBean(){
        // Stored values depend on enum order: swapping FAILURE and SUCCESS would flip the meaning
        // of every int already written or read back.
        status=WorkFlowStatus.FAILURE.ordinal();
        // info is never null after construction, so callers can set step flags without creating a
        // StepStatus first.
        info=new StepStatus();
    }

    public enum WorkFlowStatus {
        FAILURE,//失败
        SUCCESS;//成功

    }

    StepStatus info;


    public StepStatus getInfo() {
        return info;
    }

    public void setInfo(StepStatus info) {
        this.info = info;
    }

    public static class StepStatus{
        /**
         * Ordinals 1 to 5 make serialized JSON list the steps as readfile, download, domparser,
         * el, databind, regardless of field order.
         */
        @JSONField(ordinal=1)
        int readfile;
        @JSONField(ordinal=2)
        int download;
        @JSONField(ordinal=3)
        int domparser;
        @JSONField(ordinal=4)
        int el;
        @JSONField(ordinal=5)
        int databind;

        public StepStatus(){
            readfile=WorkFlowStatus.FAILURE.ordinal();
            download=WorkFlowStatus.FAILURE.ordinal();
            domparser=WorkFlowStatus.FAILURE.ordinal();
            el=WorkFlowStatus.FAILURE.ordinal();
            databind=WorkFlowStatus.FAILURE.ordinal();
        }

        public int getReadfile() {
            return readfile;
        }

        public void setReadfile(int readfile) {
            this.readfile = readfile;
        }

        public int getDownload() {
            return download;
        }

        public void setDownload(int download) {
            this.download = download;
        }

        public int getDomparser() {
            return domparser;
        }

        public void setDomparser(int domparser) {
            this.domparser = domparser;
        }

        public int getEl() {
            return el;
        }

        public void setEl(int el) {
            this.el = el;
        }

        public int getDatabind() {
            return databind;
        }

        public void setDatabind(int databind) {
            this.databind = databind;
        }
    }

}
