package com.renmera.privateCoach.bean.req;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;

/** Whether the user may still buy a trial class (0: may). */
public class IfUserCanBuyTrialClassBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int ifUserCanBuyTrialClass;

        public int getIfUserCanBuyTrialClass() {
            return ifUserCanBuyTrialClass;
        }

        public void setIfUserCanBuyTrialClass(int ifUserCanBuyTrialClass) {
            this.ifUserCanBuyTrialClass = ifUserCanBuyTrialClass;
        }
    }
}
