package com.renmera.business.main.Bean;

import com.renmera.net.model.CommonResponse;

/** The newcomer (gift) popup's answer, handed on by AllDialogHelper.DataReadyCallback. */
public class FreshmanResponseBean extends CommonResponse {

    private AllDialogResponseBean.DialogData data;

    public AllDialogResponseBean.DialogData getData() {
        return data;
    }
}
