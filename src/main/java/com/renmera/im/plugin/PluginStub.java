/*
 * An empty placeholder class with no fields or methods.
 */
package com.renmera.im.plugin;

public class PluginStub {
}
