/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.renmera.fitness.main.home4.fragment.placeholder;

public class HomeFragmentPlaceholderB {
}
