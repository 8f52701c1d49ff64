package com.renmera.fitness.model.event;

/**
 * 占位类
 */
public class PlaceholderEvent {
}
