package com.renmera.share.sharepic.view

/**
 * The share wall a photo share adapter fills: the adapter calls showView once a page's photo is
 * laid out (or has nothing to load), so the wall can show its content.
 */
interface ShareWall {
    fun showView()
}
