package com.renmera.renmera_pay_center.bean;

import android.text.TextUtils;

/**
 * The Alipay SDK's result string ("resultStatus={9000};result={...};memo={...}"); AlipayHelper
 * reads its status code.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={") && resultParam.endsWith("}")) {
                resultStatus = resultParam.substring("resultStatus={".length(), resultParam.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
