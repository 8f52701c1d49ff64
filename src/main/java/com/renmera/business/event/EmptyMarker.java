/*
 * Empty public class; its instances carry nothing but their type.
 */
package com.renmera.business.event;

public class EmptyMarker {
}
