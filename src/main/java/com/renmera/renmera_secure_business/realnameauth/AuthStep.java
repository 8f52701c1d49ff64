package com.renmera.renmera_secure_business.realnameauth;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * One step of the real-name process: shows its page in the activity's step frame and names itself
 * in the step navigation. The activity binds the step's badge ({@code layout_step}) and the
 * connector after it ({@code v_help_step}) each time it lays the navigation out.
 */
public abstract class AuthStep {
    public View layout_step;
    public View v_help_step;

    public abstract void showPage(int layoutId, FragmentManager fragmentManager);

    public abstract String getStepTitle();
}
