/*
 * A serializable holder that carries a single TemplatePage as one object.
 */
package com.renmera.fitness.main.home6.bean.response

import com.renmera.template.TemplatePage
import java.io.Serializable

class HomeRvWaterFullBean(
    val templatePage: TemplatePage
) : Serializable
