/*
 * Holds a status code and a list of agreement names with their URLs.
 */
package com.renmera.privateCoach.bean

/**
 * @Description 私教协议结果集
 */

data class PersonalTrainerAgreementResult(
	val code: String,
	val data: List<Data>
) {
	data class Data(
		val agreementName: String,
		val agreementUrl: String
	)
}
