/*
 * Shared constants for the photo selector: the size limit that CropImageActivity's compression
 * loop compares file lengths against, Intent extra keys, and integer codes for the kinds of image
 * list.
 */
package com.renmera.photoselector.constants;

/**
 * 存放相关常量字段
 */
public class SelectorConstants {
    /**
     * photo_max_kb
     */
    public static final int PIC_MAX_KB = 200;
    
    /**
     * Extra（目录名称）
     */
    public static final String EXTRA_DIR_PATH = "dir_path";
    /**
     * Extra（图片列表）
     */
    public static final String EXTRA_IMAGE_LIST = "image_list";
    /**
     * Extra（已选图片列表）
     */
    public static final String EXTRA_SELECT_IMAGE_LIST = "select_image_list";
    
    public static final String EXTRA_POSITION = "position";
    
    /**
     * 网络大图
     */
    public static final int NET_IMAGE = 1;
    /**
     * 本地小图
     */
    public static final int LOCAL_IMAGE_SELECT = 2;
    
    /**
     * H5_web webview传递进来的图片预览
     */
    public static final int H5_IMAGE_LOOK = 4;
    
    /**
     * 社交动态中查看大图流程
     */
    public static final int SNS_IMAGE_SELECT = 5;
    
    /**
     * The image-kind codes in this class are 1, 2, 4, 5 and 6, each one different, so any single
     * value names just one mode.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PHOTO_BEANS = "extra_photo_beans";
    public static final String EXTRA_URL = "url";
    
    /**
     * 混合模式，包含网络大图和本地手机相册小图显示
     */
    public static final int TYPE_WEB_AND_LOCAL_MIXED = 6;
}
