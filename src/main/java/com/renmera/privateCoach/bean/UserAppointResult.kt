/*
 * Holds a status code and optional data: appointment id, limit flag, limit message and URL. Every
 * field here is nullable.
 */
package com.renmera.privateCoach.bean

/**
 * @Description 私教预约用户额度权限
 */

data class UserAppointResult(
	var code: String?,
	var data: Data?
) {
	data class Data(
			var appointmentId: String?,
			var limited: Boolean?,
			var limitedInfo: LimitedInfo?,
			var url: String?
	)

	data class LimitedInfo(
			var message: String?
	)
}
