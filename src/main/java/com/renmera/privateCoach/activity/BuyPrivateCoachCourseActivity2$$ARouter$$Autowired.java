/*
 * Copies the string extras appointId, actionId and appointmentClassInfoId from the target
 * activity's launch intent into its fields of the same names. A field keeps its current value when
 * the intent has no extras bundle or lacks that key. The activity triggers this through
 * ARouter.getInstance().inject(this) in initExtras, after reading the same keys itself.
 */
package com.renmera.privateCoach.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BuyPrivateCoachCourseActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BuyPrivateCoachCourseActivity2 substitute = (BuyPrivateCoachCourseActivity2)target;
    // Each field's current value is the getString default, so a missing key never overwrites it.
    substitute.strAppointId = substitute.getIntent().getExtras() == null ? substitute.strAppointId : substitute.getIntent().getExtras().getString("appointId", substitute.strAppointId);
    substitute.strActionId = substitute.getIntent().getExtras() == null ? substitute.strActionId : substitute.getIntent().getExtras().getString("actionId", substitute.strActionId);
    substitute.strAppointmentClassInfoId = substitute.getIntent().getExtras() == null ? substitute.strAppointmentClassInfoId : substitute.getIntent().getExtras().getString("appointmentClassInfoId", substitute.strAppointmentClassInfoId);
  }
}
