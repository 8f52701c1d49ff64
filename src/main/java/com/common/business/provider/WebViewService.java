/*
 * Declares an ARouter provider that reports two boolean offline configuration switches.
 */
package com.common.business.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebViewService extends IProvider {

    boolean  getOffline7zFormatConfig();

    boolean  getOfflineIncrementalUogradeConfig();
}
