package com.renmera.fitness.main.home4.fragment.event;

/**
 * 我的信息（IP 形象）有变化；首页收到后在下次回到前台时刷新。
 */
public class IPMyInfoEvent {
}
