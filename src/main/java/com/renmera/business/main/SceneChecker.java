/*
 * Declares one query that reports whether a named scene is the current one.
 */
package com.renmera.business.main;

/**
 * 场景检查接口 - 判断当前是否处于该场景
 */
public interface SceneChecker {

    boolean isCurrentScene(String sceneName);
}
