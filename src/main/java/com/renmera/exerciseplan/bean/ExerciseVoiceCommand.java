/*
 * Android VoiceInteractor.CommandRequest subclass that passes the command name and extras straight
 * to its parent constructor.
 */
package com.renmera.exerciseplan.bean;

import android.app.VoiceInteractor;
import android.os.Bundle;

public class ExerciseVoiceCommand extends VoiceInteractor.CommandRequest {
    public ExerciseVoiceCommand(String command, Bundle extras) {
        super(command, extras);
    }
}
