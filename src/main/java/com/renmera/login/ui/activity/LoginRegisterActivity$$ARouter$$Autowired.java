package com.renmera.login.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class LoginRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    LoginRegisterActivity substitute = (LoginRegisterActivity)target;
    // Each field is overwritten only when extras exist, and a missing key falls back to the
    // current value. Values read in onCreate therefore survive.
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("from", substitute.from);
    substitute.closeRouterUrl = substitute.getIntent().getExtras() == null ? substitute.closeRouterUrl : substitute.getIntent().getExtras().getString("router_url", substitute.closeRouterUrl);
    substitute.needAuthGroup = substitute.getIntent().getBooleanExtra("NEED_AUTH_GROUP", substitute.needAuthGroup);
  }
}
