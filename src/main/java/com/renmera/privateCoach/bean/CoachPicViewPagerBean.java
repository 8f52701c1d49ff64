/*
 * Holds one picture for a coach photo pager: an int type tag, an image URL string and three
 * optional beans from CoachDetailBean2. getTypeTitle turns a type tag into a short Chinese tab
 * label.
 */
package com.renmera.privateCoach.bean;

public class CoachPicViewPagerBean {
    /**
     * type：类型 1：教练本人照片，2：学员案例照片，3：证书信息
     */
    public int type;
    public CoachDetailBean2.DataBean.CertificatesBean certificatesBean;
    public CoachDetailBean2.DataBean.CoachPhotoBean coachPhotoBean;
    public CoachDetailBean2.StudentCaseImgBean studentCaseImg;
    public String imageUrl;

    public static final int TYPE_COACH_SELF_PIC = 1;
    public static final int TYPE_COACH_STUDENT_CASES_PIC = 2;
    public static final int TYPE_COACH_CERTIFICATES_PIC = 3;

    public static final String STR_COACH_SELF_PIC = "照片";
    public static final String STR_COACH_STUDENT_CASES_PIC = "案例";
    public static final String STR_COACH_CERTIFICATES_PIC = "证书";

    /**
     * Maps 1, 2 and 3 to the matching label constants; any other value, including the default 0 of
     * an unset type, returns an empty string rather than null.
     */
    public static String getTypeTitle(int type) {
        switch (type) {
            case TYPE_COACH_SELF_PIC:
                return STR_COACH_SELF_PIC;
            case TYPE_COACH_STUDENT_CASES_PIC:
                return STR_COACH_STUDENT_CASES_PIC;
            case TYPE_COACH_CERTIFICATES_PIC:
                return STR_COACH_CERTIFICATES_PIC;
            default:
                return "";
        }
    }
}
