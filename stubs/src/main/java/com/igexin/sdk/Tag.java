/*
 * Stand-in for the Getui push SDK's tag (com.igexin.sdk, not served): a named tag of a push client.
 */
package com.igexin.sdk;

public class Tag {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
