/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.renmera.map.base;

public class MapBase {
}
