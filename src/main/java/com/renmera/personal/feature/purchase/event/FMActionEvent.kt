package com.renmera.personal.feature.purchase.event

/**
 * Posted when a monthly coach row or its button is tapped: the list may change on the page the tap
 * opens, so the monthly tab reloads when it shows again.
 */
class FMActionEvent
