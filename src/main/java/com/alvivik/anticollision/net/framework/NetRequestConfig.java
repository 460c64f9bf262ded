package com.alvivik.anticollision.net.framework;

/**
 * 网络请求配置
 */
public class NetRequestConfig {
    /**
     * 请求成功
     */
    public static final String REQUEST_SUCCESS = "true";


}
