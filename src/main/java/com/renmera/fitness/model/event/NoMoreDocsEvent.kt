package com.renmera.fitness.model.event

/**
 * Posted when the home waterfall has (true) or again may have (false) no more documents to load.
 */
class NoMoreDocsEvent(val noMoreDocs: Boolean)
