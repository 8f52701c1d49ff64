/*
 * Empty public class; it declares no fields or methods.
 */
package com.renmera.login.model;

public class LoginModels {
}
