/*
 * Callback that receives one jump reading as its sport part and its primitive part.
 */
package com.belnolix.devicelib.jump.api.listener;

import com.belnolix.devicelib.jump.api.entity.JumpPrimitivData;
import com.belnolix.devicelib.jump.api.entity.JumpSportData;

public interface JumpDataListener {

    void onJumpData(JumpSportData jumpSportData, JumpPrimitivData primitivData);
}
