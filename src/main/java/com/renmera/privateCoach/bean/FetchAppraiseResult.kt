/*
 * Immutable result that nests a Data record, whose optionList holds the Option entries; both
 * nested types are plain value holders.
 */
package com.renmera.privateCoach.bean

data class FetchAppraiseResult(val act: Int,
                               val code: Int,
                               val data: FetchAppraiseResult.Data) {
    /**
     * This nested Data shadows the package-level Data inside this class, which is why the data
     * property above names FetchAppraiseResult.Data explicitly.
     */
    data class Data(val appointStartTime: Long,
                    val coachAvatar: String,
                    val coachId: String,
                    val coachNickname: String,
                    val optionList: List<Option>,
                    val questionId: String,
                    val referenceId: String,
                    val title: String)

    data class Option(val icon: String,
                      val id: String,
                      val name: String)
}
