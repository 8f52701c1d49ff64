/*
 * Declares an empty public class in this package, with no fields, methods or behavior.
 */
package com.renmera.fitness.main.run3;

public class RunningPlaceholder {

}
