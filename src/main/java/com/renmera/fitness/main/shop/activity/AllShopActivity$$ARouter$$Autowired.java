/*
 * Copies string extras from an AllShopActivity's launch intent into its package-private filter
 * fields, one field per key. Each field keeps its current value when the intent has no extras or
 * its key is absent.
 */
package com.renmera.fitness.main.shop.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class AllShopActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllShopActivity substitute = (AllShopActivity)target;
    // Each line reads getExtras() again. A null Bundle leaves the field untouched, and because
    // getString uses the field as its default, a missing key or one mapped to null also leaves it
    // unchanged. For example, extras holding only storeCityId set that one field and leave
    // storeType as it was.
    substitute.storeType = substitute.getIntent().getExtras() == null ? substitute.storeType : substitute.getIntent().getExtras().getString("storeType", substitute.storeType);
    substitute.storeCityId = substitute.getIntent().getExtras() == null ? substitute.storeCityId : substitute.getIntent().getExtras().getString("storeCityId", substitute.storeCityId);
    substitute.storeCityName = substitute.getIntent().getExtras() == null ? substitute.storeCityName : substitute.getIntent().getExtras().getString("storeCityName", substitute.storeCityName);
    substitute.cooperationTypes = substitute.getIntent().getExtras() == null ? substitute.cooperationTypes : substitute.getIntent().getExtras().getString("cooperationTypes", substitute.cooperationTypes);
    substitute.brandTypes = substitute.getIntent().getExtras() == null ? substitute.brandTypes : substitute.getIntent().getExtras().getString("brandTypes", substitute.brandTypes);
    substitute.levelTypes = substitute.getIntent().getExtras() == null ? substitute.levelTypes : substitute.getIntent().getExtras().getString("levelTypes", substitute.levelTypes);
    // Here scene is read from the key "scene", while the activity's initView reads the key
    // "sceneType" into the same field.
    substitute.scene = substitute.getIntent().getExtras() == null ? substitute.scene : substitute.getIntent().getExtras().getString("scene", substitute.scene);
    substitute.gradeTypes = substitute.getIntent().getExtras() == null ? substitute.gradeTypes : substitute.getIntent().getExtras().getString("gradeTypes", substitute.gradeTypes);
    substitute.gradeType = substitute.getIntent().getExtras() == null ? substitute.gradeType : substitute.getIntent().getExtras().getString("gradeType", substitute.gradeType);
  }
}
