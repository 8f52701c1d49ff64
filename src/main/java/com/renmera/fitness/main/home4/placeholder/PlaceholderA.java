/*
 * Declares an empty class with no fields, constructors or methods beyond the defaults.
 */
package com.renmera.fitness.main.home4.placeholder;

public class PlaceholderA {
}
