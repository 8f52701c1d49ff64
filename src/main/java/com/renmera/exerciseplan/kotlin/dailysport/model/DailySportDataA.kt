/*
 * Declares an empty class with no properties, members or constructor arguments.
 */
package com.renmera.exerciseplan.kotlin.dailysport.model

class DailySportDataA
