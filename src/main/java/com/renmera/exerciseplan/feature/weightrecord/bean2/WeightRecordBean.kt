/*
 * Declares an empty class WeightRecordBean with no fields or behavior.
 */
package com.renmera.exerciseplan.feature.weightrecord.bean2

class WeightRecordBean
