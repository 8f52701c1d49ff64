/*
 * Wraps one non-null TemplatePage in a Serializable holder.
 */
package com.renmera.fitness.main.home5.bean.response

import com.renmera.template.TemplatePage
import java.io.Serializable

class HomeRvWaterFullBean (val templatePage: TemplatePage) : Serializable
