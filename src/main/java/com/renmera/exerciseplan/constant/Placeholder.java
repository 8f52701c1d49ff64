package com.renmera.exerciseplan.constant;

/**
 * 占位
 */

public class Placeholder {
}
