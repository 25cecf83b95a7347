package com.gallarix.platform.oss;

/**
 * 阿里云OSS配置
 */
public class OssConfig {
    /**
     * OSS访问域名
     */
    public static String OSS_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
}
