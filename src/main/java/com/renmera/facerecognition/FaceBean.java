/*
 * Holds a face recognition response on top of CommonBean, with its payload in data as a FaceInfo
 * of boolean quality checks plus occlusion details. Fields are public and also have getters and
 * setters, so either form can fill them.
 */
package com.renmera.facerecognition;

import com.renmera.net.model.CommonBean;

/**
 * 人脸识别返回的result
 */
public class FaceBean extends CommonBean {
    public FaceInfo data;

    public FaceInfo getData() {
        return data;
    }

    public void setData(FaceInfo data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing FaceBean. Boolean fields
     * start false, so any flag never set reads as false.
     */
    public class FaceInfo {
        public boolean success;// 是否上传成功
        public boolean glass;
        public boolean expression;//是否有表情
        public boolean blur;//是否模糊
        public boolean shading;//左右脸颊光照是否均衡
        public boolean completeness;//人脸完整度检测
        /**
         * Stays null until set.
         */
        public Occlusion occlusion;// 人脸各部位的遮挡信息

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isGlass() {
            return glass;
        }

        public void setGlass(boolean glass) {
            this.glass = glass;
        }

        public boolean isExpression() {
            return expression;
        }

        public void setExpression(boolean expression) {
            this.expression = expression;
        }

        public boolean isBlur() {
            return blur;
        }

        public void setBlur(boolean blur) {
            this.blur = blur;
        }

        public boolean isShading() {
            return shading;
        }

        public void setShading(boolean shading) {
            this.shading = shading;
        }

        public boolean isCompleteness() {
            return completeness;
        }

        public void setCompleteness(boolean completeness) {
            this.completeness = completeness;
        }

        public Occlusion getOcclusion() {
            return occlusion;
        }

        public void setOcclusion(Occlusion occlusion) {
            this.occlusion = occlusion;
        }

    }
}
