/*
 * Keys are the current milliseconds followed by nextInt(900000) + 100000, so the suffix always has
 * six digits, from 100000 to 999999.
 */
package com.galreto.sell.utils;

import java.util.Random;

public class KeyUtil {

    /**
     * 生成唯一的主键
     * 格式: 时间+随机数
     */
    public static synchronized String getUniqueKey() {
        Random random = new Random();
        Integer number = random.nextInt(900000) + 100000;
        return System.currentTimeMillis() + String.valueOf(number);
    }
}
