/*
 * Copies the storeType, storeCityId, storeCityName and scene intent extras into the matching
 * SelectStoreActivity fields. Each field keeps its current value when the intent has no extras or
 * lacks that key.
 */
package com.renmera.fitness.main.selectstore;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectStoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectStoreActivity substitute = (SelectStoreActivity)target;
    // Example: with extras but no storeType key, getString returns the field's own value, so the
    // field is unchanged.
    substitute.storeType = substitute.getIntent().getExtras() == null ? substitute.storeType : substitute.getIntent().getExtras().getString("storeType", substitute.storeType);
    substitute.storeCityId = substitute.getIntent().getExtras() == null ? substitute.storeCityId : substitute.getIntent().getExtras().getString("storeCityId", substitute.storeCityId);
    substitute.storeCityName = substitute.getIntent().getExtras() == null ? substitute.storeCityName : substitute.getIntent().getExtras().getString("storeCityName", substitute.storeCityName);
    substitute.scene = substitute.getIntent().getExtras() == null ? substitute.scene : substitute.getIntent().getExtras().getString("scene", substitute.scene);
  }
}
