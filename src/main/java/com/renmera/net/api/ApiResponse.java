package com.renmera.net.api;

import com.renmera.net.model.ApiResponse2;

import org.json.JSONObject;

/**
 * A parsed response: the whole body (strData, data), the business code, messages, the action the
 * server asks for (act), the trace id and the HTTP status.
 */
public class ApiResponse implements ApiResponse2 {
    private JSONObject data;
    private String strData;
    private int code;
    private String msg;
    private String resultmessage;
    private int act = -1;
    private String isMandatoryUpdate;
    private String traceId;
    private int status;

    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getStrData() {
        return strData;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getResultmessage() {
        return resultmessage;
    }

    public void setResultmessage(String resultmessage) {
        this.resultmessage = resultmessage;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getIsMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public void setIsMandatoryUpdate(String isMandatoryUpdate) {
        this.isMandatoryUpdate = isMandatoryUpdate;
    }

    /** The server marks a mandatory upgrade with isMandatoryUpdate "1". */
    public boolean isForceUpdate() {
        return "1".equals(isMandatoryUpdate);
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", act=" + act + ", msg='" + msg + "', status=" + status + ", traceId='" + traceId + "'}";
    }
}
