/*
 * Plugin base class whose empty onActivityResult is picked up by BridgeManager.register only when
 * a subclass declares its own.
 */
package com.lanvivia.renmera_bridge;

import android.content.Intent;

public abstract class ActivityResultHandler implements BridgePlugin {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
