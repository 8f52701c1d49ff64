package com.renmera.fitness.model.event;

/**
 * 活力值
 */

@SuppressWarnings("all")
public class ActiveValueEvent {
}
