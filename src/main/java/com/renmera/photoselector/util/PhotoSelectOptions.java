/*
 * Holds photo selector editing options in a lazily created process-wide singleton: crop and
 * sticker flags plus a list of crop ratio entries built from integer codes. setRecommendCropRatio
 * must be called before setCropRatios, since the recommended badge is applied only while that list
 * is built. clear drops the static instance so the next getInstance starts from defaults, while
 * references already obtained keep the old values.
 */
package com.renmera.photoselector.util;

import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.CropTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PhotoSelectOptions implements Serializable {

    public static final String KEY = "PhotoSelectOptions";

    private static volatile PhotoSelectOptions instance;

    private boolean needCrop = false; // 是否需要裁剪
    private boolean needStick = false; // 是否需要添加贴纸
    private boolean recommendCrop = false; // 默认选中推荐裁剪比例
    private int recommendCropRatio = 0; // 推荐裁剪比例
    private ArrayList<CropTypeBean> cropRatioList; // 自定义裁剪比例

    public static PhotoSelectOptions getInstance() {
        // Double-checked locking; the volatile field ensures a thread that skips the lock sees a
        // fully constructed instance.
        if (instance == null) {
            synchronized (PhotoSelectOptions.class) {
                if (instance == null) {
                    instance = new PhotoSelectOptions();
                }
            }
        }
        return instance;
    }

    public boolean isNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public boolean isNeedStick() {
        return needStick;
    }

    public void setNeedStick(boolean needStick) {
        this.needStick = needStick;
    }

    public boolean isRecommendCrop() {
        return recommendCrop;
    }

    public void setRecommendCrop(boolean recommendCrop) {
        this.recommendCrop = recommendCrop;
    }

    public void setRecommendCropRatio(int recommendCropRatio) {
        this.recommendCropRatio = recommendCropRatio;
    }

    /**
     * 设置裁剪比例
     *
     * @param ratios 裁剪比例数组 值类型参考：{@link CropRatioConstants}
     */
    public void setCropRatios(JSONArray ratios) {
        // Null or empty input returns early and leaves any previous list in place.
        if (ratios == null || ratios.length() <= 0) return;
        List<Integer> ratioList = new ArrayList<>();
        for (int i = 0; i < ratios.length(); i++) {
            // Entries that are not integers become 0, which matches no code and is dropped later.
            ratioList.add(ratios.optInt(i, 0));
        }
        setCropRatios(ratioList);
    }

    /**
     * 设置裁剪比例
     *
     * @param ratios 裁剪比例数组 值类型参考：{@link CropRatioConstants}
     */
    public void setCropRatios(List<Integer> ratios) {
        if (ratios == null || ratios.size() == 0) return;

        // A fresh list replaces the old one; unknown codes are skipped and repeated codes give
        // repeated entries, so input made only of unknown codes leaves an empty, not null, list. A
        // null element throws NullPointerException when the switch unboxes it.
        cropRatioList = new ArrayList<>();
        for (Integer ratio : ratios) {
            int sizeBefore = cropRatioList.size();
            switch (ratio) {
                case CropRatioConstants.LKCropRatioOriginal:
                    cropRatioList.add(new CropTypeBean("原图", 0, 0, R.drawable.photoselector_crop_base_select, false));
                    break;
                case CropRatioConstants.LKCropRatio16x9:
                    cropRatioList.add(new CropTypeBean("16:9", 16, 9, R.drawable.photoselector_crop_16_9_select, false));
                    break;
                case CropRatioConstants.LKCropRatioPreset4x3:
                    cropRatioList.add(new CropTypeBean("4:3", 4, 3, R.drawable.photoselector_crop_4_3_select, false));
                    break;
                case CropRatioConstants.LKCropRatio1x1:
                    cropRatioList.add(new CropTypeBean("1:1", 1, 1, R.drawable.photoselector_crop_1_1_select, false));
                    break;
                case CropRatioConstants.LKCropRatio3x4:
                    cropRatioList.add(new CropTypeBean("3:4", 3, 4, R.drawable.photoselector_crop_3_4_select, false));
                    break;
                case CropRatioConstants.LKCropRatio9x16:
                    cropRatioList.add(new CropTypeBean("9:16", 9, 16, R.drawable.photoselector_crop_9_16_select, false));
                    break;
                default:
                    // Do nothing
            }
            // The size check marks only an entry added in this pass; the default ratio 0 matches
            // no code, so no badge appears unless one was set. Example: codes [2, 4, 9] with
            // recommended 4 give 16:9 selected and 1:1 badged, while 9 is skipped.
            if (ratio == recommendCropRatio && cropRatioList.size() > sizeBefore) {
                cropRatioList.get(cropRatioList.size() - 1).setShowRightTopImage(true);
            }
            // Index 0 is re-marked on every pass, so the first valid entry ends up selected.
            if (cropRatioList.size() > 0) {
                cropRatioList.get(0).setSelected(true);
            }
        }
    }

    /**
     * Returns the live list, which stays null until a call to setCropRatios with non-empty input.
     */
    public ArrayList<CropTypeBean> getCropRatioList() {
        return cropRatioList;
    }

    public boolean isNeedEdit() {
        return needCrop || needStick;
    }

    public void clear() {
        if (instance != null) {
            instance = null;
        }
    }

    interface CropRatioConstants {
        int LKCropRatioOriginal = 1; // 原始比例
        int LKCropRatio16x9 = 2; // 16：9
        int LKCropRatioPreset4x3 = 3; // 4：3
        int LKCropRatio1x1 = 4; // 1：1
        int LKCropRatio3x4 = 5; // 3：4
        int LKCropRatio9x16 = 6; // 9：16
    }
}
