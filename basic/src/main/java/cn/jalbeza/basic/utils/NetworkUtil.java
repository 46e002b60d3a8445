/*
 * Resolves the client IP address of an HTTP request.
 */
package cn.jalbeza.basic.utils;

import jakarta.servlet.http.HttpServletRequest;

/**
 * 网络工具
 */
public class NetworkUtil {

    /**
     * 获取请求的客户端地址：经过代理时取 X-Forwarded-For 的第一个地址
     */
    public static String getIpAddr(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (null != forwarded && !forwarded.isBlank()) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }
}
