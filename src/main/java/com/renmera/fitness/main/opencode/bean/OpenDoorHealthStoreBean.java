package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 门店健康码配置
 */
public class OpenDoorHealthStoreBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private boolean hasConfig;
        private String effectiveDuration;
        private String desc;
        private List<HealthProof> healthProofs;

        public void setHasConfig(boolean hasConfig) {
            this.hasConfig = hasConfig;
        }

        public String getEffectiveDuration() {
            return effectiveDuration;
        }

        public void setEffectiveDuration(String effectiveDuration) {
            this.effectiveDuration = effectiveDuration;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<HealthProof> getHealthProofs() {
            return healthProofs;
        }

        public void setHealthProofs(List<HealthProof> healthProofs) {
            this.healthProofs = healthProofs;
        }

        public boolean getHasConfig() {
            return hasConfig;
        }
    }

    public static class HealthProof implements Serializable {

        private String proofId;

        public String getProofId() {
            return proofId;
        }

        public void setProofId(String proofId) {
            this.proofId = proofId;
        }
    }
}
