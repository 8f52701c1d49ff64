/*
 * Package-private enum with two wrapper kinds, usable only inside this package.
 */
package com.lanvivia.renmera_bridge;

enum MethodWrapperType {
    ReactNative,
    JsBridge
}
