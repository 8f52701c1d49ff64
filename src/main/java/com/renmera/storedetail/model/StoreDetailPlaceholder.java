/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.renmera.storedetail.model;

public class StoreDetailPlaceholder {}
