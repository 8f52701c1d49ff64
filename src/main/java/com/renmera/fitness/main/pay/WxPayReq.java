/*
 * Holds a payment request's fields as public strings on top of the SDK's BaseReq; getType and
 * checkArgs return fixed values.
 */
package com.renmera.fitness.main.pay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WxPayReq extends BaseReq
{
    public  String appid;
    public  String partnerId;
    public  String prepayId;
    public  String nonceStr;
    public  String timeStamp;
    public  String packageValue;
    public  String sign;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean checkArgs() {
        return false;
    }
}
