/*
 * Marker class with no fields or methods; only its type carries meaning.
 */
package com.common.business.model;

public class EmptyEvent {
}
