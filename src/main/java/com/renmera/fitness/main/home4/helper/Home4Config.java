package com.renmera.fitness.main.home4.helper;

/**
 * Static and mutable, so every reader in the process shares one value.
 */
public class Home4Config {

    /**
     * 用于判定是否可以调用暗黑模式
     * <p>
     * 只保存在内存中, 一旦App进程杀掉, 就恢复默认
     */
    public static boolean darkmode = false;

}
