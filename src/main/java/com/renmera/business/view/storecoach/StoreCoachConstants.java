/*
 * Declares an empty public class with no fields or methods.
 */
package com.renmera.business.view.storecoach;

public class StoreCoachConstants {
}
