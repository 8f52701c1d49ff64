/*
 * Holds process-wide crop and sticker settings in one lazily created instance. Callers set the
 * flags and the recommended ratio id, then pass ratio ids that setCropRatios turns into an ordered
 * list of CropTypeBean entries for getCropRatioList. The recommended id is read while that list is
 * built, so setRecommendCropRatio must be called before setCropRatios for the badge to appear.
 * clear drops the shared instance so the next getInstance starts from defaults.
 */
package com.renmera.photoselector.util;

import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.CropTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 裁剪贴纸的参数
 */
public class CropConfig {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile CropConfig instance;

    private boolean needCrop = false;
    private boolean needStick = false;

    private boolean recommendCrop = false;//是否需要显示推荐裁剪尺寸
    private int recommendCropRatio = 0;//推荐的裁剪尺寸type

    private ArrayList<CropTypeBean> cropRatioList;

    public static CropConfig getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CropConfig.class) {
                if (instance == null)
                    instance = new CropConfig();
            }

        }
        return instance;
    }

    /**
     * @return the needCrop
     */
    public boolean isNeedCrop() {
        return needCrop;
    }

    /**
     * @param needCrop the needCrop to set 是否需要裁剪
     */
    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    /**
     * @return the needStick
     */
    public boolean isNeedStick() {
        return needStick;
    }

    /**
     * @param needStick the needStick to set 是否需要贴纸
     */
    public void setNeedStick(boolean needStick) {
        this.needStick = needStick;
    }

    /**
     * @return the recommendCrop
     */
    public boolean isRecommendCrop() {
        return recommendCrop;
    }

    /**
     * @param recommendCrop the recommendCrop to set 是否需要显示推荐裁剪
     */
    public void setRecommendCrop(boolean recommendCrop) {
        this.recommendCrop = recommendCrop;
    }

    /**
     * 设置推荐的裁剪尺寸type
     *
     * @param cropType
     */
    public void setRecommendCropRatio(int cropType) {
        recommendCropRatio = cropType;
    }


    //设置裁剪和贴纸的尺寸
    public void setCropRatios(JSONArray mJSONArray) {
        // A null or empty array leaves the current list unchanged. Entries that are not integers
        // become 0 through optInt, and 0 matches no ratio id, so they are dropped.
        if (mJSONArray != null && mJSONArray.length() > 0) {
            List<Integer> mItems = new ArrayList<Integer>();
            for (int i = 0; i < mJSONArray.length(); i++) {
                mItems.add(mJSONArray.optInt(i, 0));
            }
            setCropRatios(mItems);
        }
    }

    public void setCropRatios(List<Integer> mList) {
        if (mList != null && mList.size() != 0) {
            // Each successful call replaces the earlier list, keeps the caller's order and repeats
            // a ratio if its id repeats. A null or empty argument leaves cropRatioList as it was,
            // which is null before the first successful call.
            cropRatioList = new ArrayList<>();
            for (Integer item : mList) {
                int sizeBefore = cropRatioList.size();
                switch (item) {
                    case CropRatioIds.LKCropRatioOriginal:
                        cropRatioList.add(new CropTypeBean("原图", 0, 0, R.mipmap.photoselector_crop_base_select, true));
                        break;

                    case CropRatioIds.LKCropRatio16x9:
                        cropRatioList.add(new CropTypeBean("16:9", 16, 9, R.mipmap.photoselector_crop_16_9_select, false));
                        break;

                    case CropRatioIds.LKCropRatioPreset4x3:
                        cropRatioList.add(new CropTypeBean("4:3", 4, 3, R.mipmap.photoselector_crop_4_3_select, false));
                        break;

                    case CropRatioIds.LKCropRatio1x1:
                        cropRatioList.add(new CropTypeBean("1:1", 1, 1, R.mipmap.photoselector_crop_1_1_select, false));
                        break;

                    case CropRatioIds.LKCropRatio3x4:
                        cropRatioList.add(new CropTypeBean("3:4", 3, 4, R.mipmap.photoselector_crop_3_4_select, false));
                        break;

                    case CropRatioIds.LKCropRatio9x16:
                        cropRatioList.add(new CropTypeBean("9:16", 9, 16, R.mipmap.photoselector_crop_9_16_select, false));
                        break;

                }

                // The size check marks only an entry added in this iteration, so an unknown id
                // equal to recommendCropRatio (such as 0 with the default) cannot flag the
                // previous entry. Example: ids [1, 4] with recommended 4 give 原图 then 1:1, and
                // only 1:1 shows the top-right image.
                if (item == recommendCropRatio && cropRatioList.size() > sizeBefore)
                    cropRatioList.get(cropRatioList.size() - 1).setShowRightTopImage(true);
            }
        }
    }

    public ArrayList<CropTypeBean> getCropRatioList() {
        return cropRatioList;
    }


    /**
     * Ids accepted by setCropRatios, each mapped to one label and width:height pair; id 1 maps to
     * 0:0 for the uncropped image.
     */
    interface CropRatioIds {
        /**
         * 原图
         */
        int LKCropRatioOriginal = 1;
        /**
         * 16:9
         */
        int LKCropRatio16x9 = 2;
        /**
         * 4:3
         */
        int LKCropRatioPreset4x3 = 3;
        /**
         * 1：1
         */
        int LKCropRatio1x1 = 4;
        /**
         * 3:4
         */
        int LKCropRatio3x4 = 5;
        /**
         * 9:16
         */
        int LKCropRatio9x16 = 6;
    }

    public boolean isNeedEdit() {
        return needCrop || needStick;
    }

    /**
     * Only the static reference is cleared, so holders of the old object keep its settings while
     * the next getInstance builds one with both flags false, ratio 0 and a null list.
     */
    public void clear() {
        if (instance != null) {
            instance = null;
        }
    }
}
