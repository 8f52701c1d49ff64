/*
 * Stand-in for Rong Cloud push (io.rong.push, not served by any registry here): the vendor push
 * channels that hand tokens and messages to Rong.
 */
package io.rong.push;

public enum PushType {
    HUAWEI, VIVO
}
