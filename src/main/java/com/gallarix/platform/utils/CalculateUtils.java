/*
 * Computes n! as an int product; any input below two yields 1.
 */
package com.gallarix.platform.utils;

/**
 * 计算工具
 */
public class CalculateUtils {

    public static int getFactorial(int number) {
        int result = 1;
        for (int index = 2; index <= number; index++) {
            result *= index;
        }
        return result;
    }
}
