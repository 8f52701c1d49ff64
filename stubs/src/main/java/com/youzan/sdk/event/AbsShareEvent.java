/* Stand-in for the Youzan shop SDK (com.youzan.sdk, served only from Youzan's own repository): the shop web container, not rebuilt; */
/* the page asks to share goods. */
package com.youzan.sdk.event;

import android.view.View;

import com.youzan.sdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent implements Event {
    public abstract void call(View view, GoodsShareModel shareModel);
}
