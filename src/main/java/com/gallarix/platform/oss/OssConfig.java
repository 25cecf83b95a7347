package com.gallarix.platform.oss;

/**
 * 阿里云OSS的设置
 */
public class OssConfig {
    /**
     * OSS访问地址：本机替身服务器的对象存储（替身服务器的地址，默认端口 8080）
     */
    public static String OSS_ENDPOINT = "http://127.0.0.1:8080";
}
