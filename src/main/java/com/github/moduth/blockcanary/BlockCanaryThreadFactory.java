/*
 * Creates threads that all share one name, the given name prefixed with "BlockCanary-", for an
 * executor's tasks.
 */
package com.github.moduth.blockcanary;

import java.util.concurrent.ThreadFactory;

final class BlockCanaryThreadFactory implements ThreadFactory {

    private String name;

    BlockCanaryThreadFactory(String name) {
        this.name = "BlockCanary-"+name;
    }

    public Thread newThread(final Runnable r) {
        return new Thread(r, name);
    }
}
