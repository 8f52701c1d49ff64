package com.renmera.fitness.model.bean.course;

import java.io.Serializable;

/**
 * Description : 神策数据上报实体类
 */
public class GroupCourseOrderSubmitLogData implements Serializable {

    public String course_id;//课程id

    public String course_name;//课程名称

    public String course_start_time;//课程开始时间

    public String course_duration;//课程时长

    public String course_address;//课程地址

    public String course_classroom;//课程教室

    public String course_price;//课程价格

    public String coach_id;//教练id

    public String coach_name;//教练姓名

    public String pay_price;//支付的价格

    public String coupon_id;//选中的优惠券id

    public String coupon_type;//优惠券类型

    public String coupon_name;//优惠券名字

    public String coupon_discount_price;//使用优惠券优惠的价格

    public String preferential_type;//优惠类型

    public String preferential_discount_price;//优惠的价格

    public String group_course_order_type;//团课购买类型

    public String is_use_coupon;//是否使用优惠券
}
