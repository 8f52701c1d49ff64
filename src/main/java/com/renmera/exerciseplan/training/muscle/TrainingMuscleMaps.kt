/*
 * Holds two static lookup tables keyed by Chinese muscle name, one for the front of the body and
 * one for the back. Both tables are filled once in the companion's init block. They are exposed as
 * mutable ArrayMaps, so callers read them directly and could also change them. A name can appear
 * in both tables with different values, so the caller must pick the table for the side it is
 * showing.
 */
package com.renmera.exerciseplan.training.muscle

import androidx.collection.ArrayMap

class TrainingMuscleMaps {

    companion object {

        /**
         * Lookup is by exact string, so a caller must pass the name exactly as written here, and a
         * name that is not present gets null from get.
         */
        val trainingBodyMuscleFrontMaps = ArrayMap<String, String>()
        val trainingBodyMuscleBackMaps = ArrayMap<String, String>()

        /**
         * Runs once when the companion is initialised, so both tables are filled before any caller
         * can read them.
         */
        init {
            trainingBodyMuscleFrontMaps["胸大肌"] = "exercise_train_plan_xdj"
            trainingBodyMuscleFrontMaps["腹外斜肌"] = "exercise_train_plan_fwxj"
            trainingBodyMuscleFrontMaps["腹直肌"] = "exercise_train_plan_fzj"
            trainingBodyMuscleFrontMaps["髂腰肌"] = "exercise_train_plan_gys"
            trainingBodyMuscleFrontMaps["阔筋膜张肌"] = "exercise_train_plan_kjmzj"
            trainingBodyMuscleFrontMaps["髂经束"] = "exercise_train_plan_gjs"
            trainingBodyMuscleFrontMaps["腓肠肌"] = "exercise_train_plan_fcj"
            trainingBodyMuscleFrontMaps["胸锁乳突肌"] = "exercise_train_plan_xsrtj"
            trainingBodyMuscleFrontMaps["斜方肌上束"] = "exercise_train_plan_xfjss"
            trainingBodyMuscleFrontMaps["三角肌"] = "exercise_train_plan_sjj"
            trainingBodyMuscleFrontMaps["肱二头肌"] = "exercise_train_plan_getj"
            trainingBodyMuscleFrontMaps["肱三头肌"] = "exercise_train_plan_gsantj"
            trainingBodyMuscleFrontMaps["肱桡肌"] = "exercise_train_plan_gntj"
            trainingBodyMuscleFrontMaps["肱桡肌"] = "exercise_train_plan_gntj"
            trainingBodyMuscleFrontMaps["股四头肌"] = "exercise_train_plan_gstj"
            trainingBodyMuscleFrontMaps["胫骨前肌"] = "exercise_train_plan_jgqj"
            trainingBodyMuscleFrontMaps["腕屈肌"] = "exercise_train_plan_wqj"

            // Four names here (肱三头肌, 腕屈肌, 三角肌, 胸锁乳突肌) are also in the front table but map to
            // values ending in _back. For example, 三角肌 gives exercise_train_plan_sjj from the
            // front table and exercise_train_plan_sjj_back from this one.
            trainingBodyMuscleBackMaps["大圆肌"] = "exercise_train_plan_dyj"
            trainingBodyMuscleBackMaps["背阔肌"] = "exercise_train_plan_bkj"
            trainingBodyMuscleBackMaps["竖脊肌"] = "exercise_train_plan_shujj"
            trainingBodyMuscleBackMaps["腰方肌"] = "exercise_train_plan_yfj"
            trainingBodyMuscleBackMaps["臀中肌"] = "exercise_train_plan_fzhongj"
            trainingBodyMuscleBackMaps["臀大肌"] = "exercise_train_plan_tdj"
            trainingBodyMuscleBackMaps["腘绳肌"] = "exercise_train_plan_gsj"
            trainingBodyMuscleBackMaps["斜方肌"] = "exercise_train_plan_xfj"
            trainingBodyMuscleBackMaps["腕伸肌"] = "exercise_train_plan_wsj"
            trainingBodyMuscleBackMaps["缝匠肌"] = "exercise_train_plan_fjj"
            trainingBodyMuscleBackMaps["内侧腓肠肌"] = "exercise_train_plan_ncfcj"
            trainingBodyMuscleBackMaps["外侧腓肠肌"] = "exercise_train_plan_wcfcj"
            trainingBodyMuscleBackMaps["肱三头肌"] = "exercise_train_plan_gsantj_back"
            trainingBodyMuscleBackMaps["腕屈肌"] = "exercise_train_plan_wqj_back"
            trainingBodyMuscleBackMaps["三角肌"] = "exercise_train_plan_sjj_back"
            trainingBodyMuscleBackMaps["胸锁乳突肌"] = "exercise_train_plan_xsrtj_back"
        }

    }

}
