/*
 * Checks a string against the mobile-number pattern below.
 */
package com.velralio.Utils;

/**
 * 输入校验
 */
public class Verification_Utils {

    /**
     * 是否为中国大陆手机号：11位，以13-19开头
     */
    public static boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to fit, so a 12-digit string fails.
        return mobile.matches("1[3-9]\\d{9}");
    }
}
