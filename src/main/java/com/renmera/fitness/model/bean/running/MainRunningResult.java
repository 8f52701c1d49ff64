package com.renmera.fitness.model.bean.running;

import com.renmera.net.model.CommonBean;

/**
 * The answer of the user's last run request; no caller reads its data.
 */
public class MainRunningResult extends CommonBean {
}
