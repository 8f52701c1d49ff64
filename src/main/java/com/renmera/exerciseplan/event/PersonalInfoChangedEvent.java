package com.renmera.exerciseplan.event;

/**
 * Posted on the event bus when the personal file (运动计划-个人档案) has been saved.
 */
public class PersonalInfoChangedEvent {
}
