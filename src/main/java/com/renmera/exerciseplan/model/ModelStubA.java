/*
 * Empty model class with no fields, methods or constructors.
 */
package com.renmera.exerciseplan.model;

public class ModelStubA {
}
