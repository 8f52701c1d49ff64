package com.renmera.privateCoach.channel.model.bean

/**
 * The loading row at the end of the list while more is loaded.
 */
class LoadingItem
