/*
 * Empty public class with no fields or methods; it holds no state.
 */
package com.renmera.renmera_secure_business.zenbedex.bean;

public class ZenbeDexBeanMarker {
}
