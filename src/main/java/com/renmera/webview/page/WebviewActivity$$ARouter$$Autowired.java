/*
 * Copies launch extras into the fields of the WebviewActivity passed to inject. String fields are
 * read through the extras Bundle and boolean fields through getBooleanExtra, and every lookup
 * falls back to the field's current value, so a missing key leaves that field unchanged.
 */
package com.renmera.webview.page;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injects the autowired intent extras into {@link WebviewActivity}.
 **/
public class WebviewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
      // Fetches the serialization service from the router before any field is assigned.
      serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WebviewActivity substitute = (WebviewActivity)target;
        // String extras go through getExtras(), which is checked for null first, so an intent with
        // no extras keeps the defaults; the 'url' key fills the field named detail.
        substitute.detail = substitute.getIntent().getExtras()==null?substitute.detail: substitute.getIntent().getExtras().getString( "url",substitute.detail);
        substitute.backBehavior = substitute.getIntent().getExtras()==null?substitute.backBehavior: substitute.getIntent().getExtras().getString( "backBehavior",substitute.backBehavior);
        // getBooleanExtra returns the supplied default when the intent has no extras, so no null
        // check is needed; the key 'pullRefresh' maps to supportNativePullToRefresh.
        substitute.supportNativePullToRefresh = substitute.getIntent().getBooleanExtra("pullRefresh", substitute.supportNativePullToRefresh);
        substitute.showProgress = substitute.getIntent().getBooleanExtra("showProgress", substitute.showProgress);
        substitute.prefetchLocation = substitute.getIntent().getBooleanExtra("prefetchLocation", substitute.prefetchLocation);
        substitute.backgroundColor = substitute.getIntent().getExtras()==null?substitute.backgroundColor: substitute.getIntent().getExtras().getString( "backgroundColor",substitute.backgroundColor);
        substitute.showOptionMenu = substitute.getIntent().getBooleanExtra("showOptionMenu", substitute.showOptionMenu);
        substitute.canPullDown = substitute.getIntent().getBooleanExtra("canPullDown", substitute.canPullDown);
        substitute.showClose = substitute.getIntent().getExtras()==null?substitute.showClose: substitute.getIntent().getExtras().getString( "showClose",substitute.showClose);
    }
}
