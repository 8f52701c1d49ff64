/*
 * Has no fields or methods, so instances differ only by identity.
 */
package com.renmera.fitness.main.opencode.event;

public class EmptyState {
}
