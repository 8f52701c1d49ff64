/*
 * An empty serializable marker class with no fields or behavior.
 */
package com.renmera.fitness.main.home6.bean.response

import java.io.Serializable

class HomeFirstFragNativeBean : Serializable
