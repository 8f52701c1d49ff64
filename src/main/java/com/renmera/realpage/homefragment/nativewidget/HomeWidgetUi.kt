package com.renmera.realpage.homefragment.nativewidget

/**
 * The home floors' view holder base: home6's (the same members: bind with the page's remove callback,
 * recycled, attached, detached).
 */
typealias HomeWidgetUi = com.renmera.fitness.main.home6.nativewidget.HomeWidgetUi
