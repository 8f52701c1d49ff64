package com.renmera.fitness.main.home6.cache

import java.io.Serializable

/**
 * What the home floors keep in Home6CacheStore.
 */
object Home6CacheInfo {

    /**
     * A DslRender floor's last answer (the data API's body), rendered again when offline.
     */
    class Home6LemobileResponseBean(val response: String?) : Serializable
}
