/*
 * Copies three string extras, appointId, coachId and appointmentClassInfoId, from the launching
 * intent into the matching public fields of EvaluateLessonDetailActivity when ARouter injects it.
 * If the intent has no extras bundle, or a key is absent, the field keeps the value it already
 * held.
 */
package com.renmera.privateCoach.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EvaluateLessonDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EvaluateLessonDetailActivity substitute = (EvaluateLessonDetailActivity)target;
    // Each field is its own fallback, so a value already set by initExtras survives when the key
    // is missing.
    substitute.strAppointId = substitute.getIntent().getExtras() == null ? substitute.strAppointId : substitute.getIntent().getExtras().getString("appointId", substitute.strAppointId);
    substitute.strCoachId = substitute.getIntent().getExtras() == null ? substitute.strCoachId : substitute.getIntent().getExtras().getString("coachId", substitute.strCoachId);
    substitute.strAppointmentClassInfoId = substitute.getIntent().getExtras() == null ? substitute.strAppointmentClassInfoId : substitute.getIntent().getExtras().getString("appointmentClassInfoId", substitute.strAppointmentClassInfoId);
  }
}
