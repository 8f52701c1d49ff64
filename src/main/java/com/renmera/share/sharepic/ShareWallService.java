/*
 * Declares an ARouter provider interface whose implementation, looked up as a service, supplies a
 * BitmapSharePageBase.
 */
package com.renmera.share.sharepic;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.renmera.share.sharepic.view.BitmapSharePageBase;

public interface ShareWallService extends IProvider {
    BitmapSharePageBase getShareWall();
}
