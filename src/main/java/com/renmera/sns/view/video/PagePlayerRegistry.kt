package com.renmera.sns.view.video

/**
 * One list player a page (category): the list videos of a page share its controller, so only one
 * of them plays at a time, and a page's videos keep their player when they scroll back in.
 */
object PagePlayerRegistry {

    private val controllers = HashMap<String, IjkPlayerController>()

    @JvmStatic
    fun get(category: String): IjkPlayerController {
        return controllers.getOrPut(category) { IjkPlayerController() }
    }
}
