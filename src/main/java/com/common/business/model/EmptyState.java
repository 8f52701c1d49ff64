/*
 * Marker class with no members; its type alone is the signal.
 */
package com.common.business.model;

public class EmptyState {
}
