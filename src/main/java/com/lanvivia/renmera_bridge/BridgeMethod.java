package com.lanvivia.renmera_bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 使用@BridgeMethod关键字就必须指明module,module和方法名用于对bridge的方法进行唯一定位
 * 添加params关键字表明此方法需要传递给bridge的参数
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BridgeMethod {

    /**
     * 此bridge中的名字,module和方法名是组合在注册api的时候使用的名字
     * 而params字段是用作输出此bridge给前端开发人员，明确bridge中可能用到的字段
     * @return 模块名字
     */
    String module();

    /**
     * 此bridge的入参列表
     * @return 参数集
     */
    String[] params() default {}; //传入参数

    String[] callback() default {}; //回调参数

    /**
     * Chooses which of several methods sharing a key ends up in the map.
     */
    MethodType TYPE() default MethodType.Default;

    /**
     * 优先级
     * @return 优先级
     */
    int priority() default -1;

}
