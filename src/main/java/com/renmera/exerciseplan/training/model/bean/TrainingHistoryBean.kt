/*
 * Carries one page of training history: response code, message, case summaries and paging details,
 * with each summary picking a time layout from its hour and minute strings.
 */
package com.renmera.exerciseplan.training.model.bean

data class TrainingHistoryBean(
    val code: Int?,
    val data: List<CaseSummary>?,
    val msg: Any?,
    val page: PageInfo?
) {
    data class CaseSummary(
        val caseId: String?,
        val caseName: String?,
        val dateString: String?,
        val sportsPicUrl: String?,
        val hour: String?,
        val minute: String?,
        val exerciseNumString: String?,
        val totalWeightString: String?
    ) {
        // A time part counts as set when it is neither null nor "0"
        fun isTimeHHMM() = hour != null && hour != "0" && minute != null && minute != "0"

        /**
         * Hours only: hour "2" with minute "0" or null; if both parts are unset, all three checks
         * return false.
         */
        fun isTimeHH() = hour != null && hour != "0" && (minute == null || minute == "0")

        /**
         * Minutes only, e.g. hour null with minute "45"; at most one of the three checks is true.
         */
        fun isTimeMM() = (hour == null || hour == "0") && minute != null && minute != "0"

        override fun toString() =
            "Data(caseId=$caseId, caseName=$caseName, dateString=$dateString, sportsPicUrl=$sportsPicUrl, " +
                "hour=$hour, minute=$minute, exerciseNumString=$exerciseNumString, totalWeightString=$totalWeightString)"
    }

    data class PageInfo(
        val count: Int?,
        val currentPage: Int?,
        val index: Int?,
        val pageSize: Int?,
        val pages: Int?
    ) {
        override fun toString() =
            "Page(count=$count, currentPage=$currentPage, index=$index, pageSize=$pageSize, pages=$pages)"
    }
}
