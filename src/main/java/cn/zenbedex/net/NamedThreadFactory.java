package cn.zenbedex.net;

import cn.zenbedex.util.StringDecoder;

import java.util.concurrent.ThreadFactory;

/**
 * 命名线程工厂
 *
 */
final class NamedThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, StringDecoder.decode(""));
    }
}
