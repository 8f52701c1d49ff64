/*
 * An empty placeholder class with no fields or methods.
 */
package com.renmera.im.stub;

public class StubB {
}
