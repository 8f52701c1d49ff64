/*
 * Copies the "id" and "name" extras of the intent that launched a CampEntranceActivity into its
 * currentStyleId and mStyleName fields, and is run by ARouter's inject call on that activity.
 */
package com.renmera.fitness.main.course3;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CampEntranceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CampEntranceActivity substitute = (CampEntranceActivity)target;
    // Without an extras bundle or the key, getString's default keeps the field's current value.
    substitute.currentStyleId = substitute.getIntent().getExtras() == null ? substitute.currentStyleId : substitute.getIntent().getExtras().getString("id", substitute.currentStyleId);
    substitute.mStyleName = substitute.getIntent().getExtras() == null ? substitute.mStyleName : substitute.getIntent().getExtras().getString("name", substitute.mStyleName);
  }
}
