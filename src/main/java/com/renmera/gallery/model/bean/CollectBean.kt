/*
 * Result of a coach collect or uncollect call, holding a Boolean data flag that defaults to false.
 */
package com.renmera.gallery.model.bean

import com.renmera.net.model.CommonBean
import java.io.Serializable

class CollectBean : CommonBean(), Serializable {
    var data: Boolean = false
}
