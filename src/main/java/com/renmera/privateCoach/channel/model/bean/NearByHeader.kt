package com.renmera.privateCoach.channel.model.bean

/**
 * The divider row above the nearby list's header.
 */
class NearByHeader
