package com.lanvivia.renmera_bridge;

/**
 * With the default priority of -1, Add keeps whichever method was registered first.
 */
public enum MethodType {
    Default,//默认
    AddOrUpdate,//第一次添加，其他的就更新
    REPLACE,//直接替换（彻底）
    Add,//添加具有优先级策略，优先级高的被保留，每入一个，就会和已有的比较一下，自动处理
}
