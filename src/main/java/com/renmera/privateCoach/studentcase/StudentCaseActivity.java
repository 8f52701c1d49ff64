/*
 * Hosts the student case list for one coach. On create, ARouter fills couchId from the launching
 * Intent. The list fragment is then built through its route with that id as the coachId argument,
 * added to the fragment_lay container, and the content view is shown.
 */
package com.renmera.privateCoach.studentcase;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.renmera.log.annotation.Logable;
import com.renmera.privateCoach.R;

@Logable(id = "PrivateCoachStudentCase")
@Route(path = "/lePtCoach/studentCase")
public class StudentCaseActivity extends AbsActivity {

    @Autowired(name = "coachId")
    int couchId;

    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_show_sample_activity;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        showContentView();
    }

    private void initView() {
        // Injection has to run before the build call below; otherwise couchId is still 0 when it
        // is passed to the fragment.
        ARouter.getInstance().inject(this);
        StudentCaseFragment studentCaseFragment = (StudentCaseFragment) ARouter.getInstance().build("/privateCoach/StudentCaseFragment")
                .withInt("coachId", couchId).navigation();
        // commitAllowingStateLoss does not throw if the activity state was already saved, but such
        // a transaction can be lost when that state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_lay, studentCaseFragment).commitAllowingStateLoss();
    }
}
