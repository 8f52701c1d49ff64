/*
 * Serves as ARouter's ISyringe for SceneEntranceActivity: inject copies the "name" extra into
 * mThemeName. The field keeps its current value when the intent has no extras, and
 * Bundle.getString also returns it when the key is missing.
 */
package com.renmera.fitness.main.course3;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneEntranceActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SceneEntranceActivity substitute = (SceneEntranceActivity)target;
        substitute.mThemeName = substitute.getIntent().getExtras() == null ? substitute.mThemeName : substitute.getIntent().getExtras().getString("name", substitute.mThemeName);
        
    }
}
