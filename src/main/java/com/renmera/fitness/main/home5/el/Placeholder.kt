/*
 * Declares an empty class with no members or behavior.
 */
package com.renmera.fitness.main.home5.el

class Placeholder {
}
