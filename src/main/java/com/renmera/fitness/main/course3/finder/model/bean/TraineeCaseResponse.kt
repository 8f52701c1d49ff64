/*
 * Nested nullable data holders model a response whose data part holds a count, a URL and a list of
 * cases, each case carrying image links, text fields and its own list of value changes. Each level
 * overrides toString with its own label, and the outer levels print inner values through those
 * overrides.
 */
package com.renmera.fitness.main.course3.finder.model.bean

data class TraineeCaseResponse(
    val code: Int?,
    val data: TraineeCaseData?,
    val msg: String?
) {
    override fun toString(): String = "TraineeCaseBean(code=$code, data=$data, msg=$msg)"

    /**
     * count is stored apart from list and is never checked against the list's size.
     */
    data class TraineeCaseData(
        val count: Int?,
        val list: List<TraineeCase>?,
        val url: String?
    ) {
        override fun toString(): String = "Data(count=$count, list=$list, url=$url)"
    }

    data class TraineeCase(
        val afterImg: String?,
        val beforeImg: String?,
        val coachId: Int?,
        val dataChangList: List<TraineeCaseDataChange>?,
        val desc: String?,
        val fitTime: String?,
        val frontImg: String?,
        val id: Int?,
        val sort: Int?,
        val title: String?,
        val url: String?
    ) {
        /**
         * Prints under the TraineeCase label, with dataChangList shown entry by entry in the
         * DataChang form below.
         */
        override fun toString(): String =
            "TraineeCase(afterImg=$afterImg, beforeImg=$beforeImg, coachId=$coachId, dataChangList=$dataChangList, " +
                "desc=$desc, fitTime=$fitTime, frontImg=$frontImg, id=$id, sort=$sort, title=$title, url=$url)"
    }

    /**
     * valueAfter and valueBefore are typed Any?, so their runtime type must be checked before use,
     * while subtractData is a Double? and changeValue a String?.
     */
    data class TraineeCaseDataChange(
        val changeValue: String?,
        val imageUrl: String?,
        val key: String?,
        val subtractData: Double?,
        val valueAfter: Any?,
        val valueBefore: Any?
    ) {
        override fun toString(): String =
            "DataChang(changeValue=$changeValue, imageUrl=$imageUrl, key=$key, subtractData=$subtractData, " +
                "valueAfter=$valueAfter, valueBefore=$valueBefore)"
    }
}
