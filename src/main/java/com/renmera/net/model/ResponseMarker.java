package com.renmera.net.model;

// 标记接口
public interface ResponseMarker {

}
