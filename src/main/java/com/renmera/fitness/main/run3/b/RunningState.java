/*
 * Holds app-wide mutable static state: a running flag and a share picture address.
 */
package com.renmera.fitness.main.run3.b;

public class RunningState {

    public static boolean running;//默认在未在跑步
    public static String runPicture = "http://cdn.example/running_share_3x.png";

}
