package com.renmera.exerciseplan.feature.weightrecord.bean2

/**
 * 减脂计划
 *
 */

class WeightPlanBean
