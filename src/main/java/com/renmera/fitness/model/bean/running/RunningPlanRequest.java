package com.renmera.fitness.model.bean.running;

/**
 * Starting a run on a treadmill by its open code.
 */
public class RunningPlanRequest {

    private String user_id;
    private String opencode;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOpencode() {
        return opencode;
    }

    public void setOpencode(String opencode) {
        this.opencode = opencode;
    }
}
