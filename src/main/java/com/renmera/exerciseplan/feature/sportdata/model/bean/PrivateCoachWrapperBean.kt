package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.PrivateCoachAlbum
import com.renmera.exerciseplan.training.model.bean.ExerciseRankBean

/**
 * The private coach detail page's answers: the album, the body parts, the chosen part's ranking
 * (set later) and the total record.
 */
class PrivateCoachWrapperBean(
        var privateCoachAlbum: PrivateCoachAlbum?,
        var exerciseList: ExerciseListBean?,
        var exerciseRank: ExerciseRankBean?,
        var totalRecord: GetTotalExerciseRecordBean?
)
