/*
 * Empty marker type bounding which views ViewProxyHandler can wrap.
 */
package com.renmera.fitness.main.userlevel.mvp.proxy;

public interface MvpView {
}
