/*
 * Treats two amounts as equal when their absolute difference is strictly below 0.01.
 */
package com.galreto.sell.utils;

/**
 * 判断不复杂浮点数是否想等的工具类（只比较小数点后两位）
 */
public class CompareMoneyUtil {
    private static final double MONEY_RANGE = 0.01;

    public static boolean compareMoney(double d1,double d2){
        Double result = Math.abs(d1-d2);

        // For example, 3.004 and 3.0 give true, while 3.0 and 3.05 give false.
        if(result < MONEY_RANGE){
            return true;
        }else{
            return false;
        }
    }
}
