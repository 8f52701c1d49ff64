package com.renmera.privateCoach.channel.model.bean

/**
 * The row that ends the list when nothing more is to load.
 */
class NoMoreItem
