/*
 * Single-method callback invoked to resume after a risk-control interception.
 */
package com.common.business.riskcontrol;

/**
 * 风控拦截后恢复的回调
 */
public interface RiskControlCallback {

    void riskControlResume();
}
