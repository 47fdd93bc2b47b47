package com.beldavex.app.Tools.Download.Cache;

/**
 * 这是泛型缓存的接口，用于定义缓存
 */

public interface Cache<T> {

    /**
     * 将T类型的参数放入缓存
     * value
     */
    void put(String key, T value);

    /**
     * 从缓存中获取对应Key值的T类型对象
     * key
     */
    T get(String key);

    /**
     * 将缓存中的对应Key值的对象移除
     * key
     */
    void remove(String key);

    /**
     * 清空缓存
     */
    void clear();

}
