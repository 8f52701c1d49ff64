/*
 * Holds face recognition credentials, license settings and a group setting as public static
 * mutable fields, which any class can read or overwrite at runtime.
 */
package com.renmera.facerecognition;

public class FaceConfig {

    public static String apiKey = "替换为你的apiKey(ak)";
    public static String secretKey = "替换为你的secretKey(sk)";

    public static String licenseID = "YOUR_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android";


    /**
     * 展示：https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add
     */
    public static String groupID = "https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add";

}
