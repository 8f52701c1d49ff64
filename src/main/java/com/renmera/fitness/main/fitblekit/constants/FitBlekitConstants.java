/*
 * Holds shared values for the Bluetooth kit screens: intent keys, device-name prefixes, kind
 * codes, page and request codes, and image addresses. The binding screens build the name sent to
 * the server from a prefix plus the typed code and send the matching kind code. The step 1 screen
 * uses BLUETOOTH_REQUESTCODE both to start the enable-Bluetooth request and to recognise its
 * result.
 */
package com.renmera.fitness.main.fitblekit.constants;

public class FitBlekitConstants {
    public static final String FITBLE_TYPE = "type";
    /**
     * Not final, so any code can reassign these; they start as 0 and 1.
     */
    public static int YEAR_ITEM = 0;
    public static int NORMAL_ITEM = 1;

    /**
     * 前缀
     */
    public static final String FITBLEKIT_PREX = "HW702A-";
    /**
     * Kind codes sent with a bind request. "0" goes with the HW702A- prefix and "1" with the
     * LanviVia_H1s- prefix; the binding screens hold the same values in currentKind.
     */
    public static final String FITBLEKIT_TYPE = "0";
    /**
     * HAND_PREX_SHORT below is HAND_PREX without its last two characters, so any name starting
     * with HAND_PREX also starts with HAND_PREX_SHORT.
     */
    public static final String HAND_PREX = "LanviVia_H1s-";
    public static final String HAND_PREX_SHORT = "LanviVia_H1";
    public static final String HAND_TYPE = "1";
    public static String[] PRODUCT_TYPE = {"HR", "HW"};


    public static final String STORENAME = "storeName";
    public static final String STOREID = "storeId";

    /**
     * Both this and GO_RESULT_PAGE equal 2, so comparing a value against either cannot tell the
     * two apart.
     */
    public static final int GO_HAVE_DATA_PAGE = 2;
    public static final int GO_RESULT_PAGE = 2;

    public static final int GO_NODATA_WEB = 1;

    /**
     * Not final. The step 1 screen reads it both when starting the request and when matching the
     * result, so the two stay equal unless it is reassigned in between.
     */
    public static int BLUETOOTH_REQUESTCODE = 1000;

    public static final String SHAREIMGS = "shareImgs";
    public static final String LIGHT_IMAGEURLS = "light_imageurls";
    public static final String NIGHT_IMAGEURLS = "night_imageurls";
    /**
     * Remote image addresses used by the kit's guide and introduction screens.
     */
    public static final String FIRST_IMAGE = "http://apk.fitapp.example/bluetooth_blekit1.png";
    public static final String SECOND_IMAGE = "http://apk.fitapp.example/bluetooth_blekit2.png";
    public static final String GUIDE_IMGE2 = "http://apk.fitapp.example/blekit_introduce2_new.png";
    public static final String GUIDE_IMGE1 = "http://apk.fitapp.example/blekit_introduce1.png";
    public static final String GUIDE_IMGE3 = "http://apk.fitapp.example/blekit_introduce3.png";
    public static final String GUIDE_INTRODUCE = "http://cdn.fitapp.example/hRate_intro_fourth.jpg";
    public static final String GUIDE_INTORDUCE_LONG = "https://cdn.fitapp.example/blekit_introduce_hand_long_back.jpg";

}
