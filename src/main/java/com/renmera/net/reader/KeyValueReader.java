package com.renmera.net.reader;

/**
 * key-value 的设计，需要能读也能写
 */
public interface KeyValueReader {

    /**
     * 请求 header 里面参数的 key 名字
     * @return key
     */
    String getKey();

    /**
     * header 里面参数的 value
     * @return value
     */
    String getValue();

    /**
     * 写入操作
     * @param value
     */
    void setValue(String value);
}
