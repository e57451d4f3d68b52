/*
 * Serialises objects to JSON through one ObjectMapper shared by all calls, with Jackson's checked
 * JsonProcessingException rethrown as an unchecked IllegalArgumentException.
 */
package com.galreto.sell.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 对象转json字符串
 */
public class JsonUtil {
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * 格式化输出（日志用）
     */
    public static String toJson(Object object) {
        try {
            // A new pretty-printing writer is created for each call, so the shared mapper itself
            // is never reconfigured.
            return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 紧凑的json字符串（存库、传参用）
     */
    public static String Stringfiy(Object object) {
        try {
            return objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
