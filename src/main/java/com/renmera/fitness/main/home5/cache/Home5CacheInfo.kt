package com.renmera.fitness.main.home5.cache

import java.io.Serializable

/**
 * What home5's floors keep in HomeCacheStore.
 */
object Home5CacheInfo {

    /**
     * A DslRender floor's last answer (the data API's body), rendered again when offline.
     */
    class Home5LemobileResponseBean(val response: String?) : Serializable
}
