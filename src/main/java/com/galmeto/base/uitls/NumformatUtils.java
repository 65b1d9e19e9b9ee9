package com.galmeto.base.uitls;

/**
 * Coin amounts as short text.
 */
public class NumformatUtils {

    /**
     * Below 10000 the whole number; from 10000 "x.xx万", from 100000000 "x.xx亿".
     */
    public static String numformat(double value) {
        return Utility.format(value, 2);
    }
}
