package com.renmera.fitness.main.opencode.event;

/**
 * 请求定位权限的事件（首页收到后申请定位权限）
 */
public class RequestLocationPermissionEvent {
}
