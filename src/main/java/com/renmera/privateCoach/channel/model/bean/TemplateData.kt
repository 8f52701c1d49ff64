package com.renmera.privateCoach.channel.model.bean

import com.renmera.template.TemplatePage

/**
 * A template module of the channel: its page and the data it was built with.
 */
class TemplateData(val templatePage: TemplatePage?, val templateData: Map<*, *>?)
