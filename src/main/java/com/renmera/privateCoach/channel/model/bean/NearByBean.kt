package com.renmera.privateCoach.channel.model.bean

/**
 * The nearby list's header row (sticky), under its config group's key.
 */
class NearByBean(var key: String? = null)
