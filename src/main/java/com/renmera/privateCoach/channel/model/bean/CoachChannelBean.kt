package com.renmera.privateCoach.channel.model.bean

/**
 * The coach list's empty row, when the first page holds no coach.
 */
class CoachChannelBean
