/*
 * An empty Serializable class whose instances hold no state.
 */
package com.renmera.fitness.main.home5.bean.response

import java.io.Serializable

class HomeFirstFragNativeBean : Serializable
