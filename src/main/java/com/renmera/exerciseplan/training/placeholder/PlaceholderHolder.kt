/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.renmera.exerciseplan.training.placeholder

class PlaceholderHolder {
}
