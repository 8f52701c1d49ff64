/*
 * Declares an ARouter provider interface whose implementation, looked up as a service, supplies a
 * SingleWallPageBase.
 */
package com.renmera.share.sharepic;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.renmera.share.sharepic.view.SingleWallPageBase;

public interface ShareSingleWallService extends IProvider {
    SingleWallPageBase getShareSingleWall();
}
