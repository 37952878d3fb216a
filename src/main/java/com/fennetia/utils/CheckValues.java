/*
 * Holds isRadioOn, one static flag shared across the process that starts as false.
 */
package com.fennetia.utils;

public class CheckValues {
    public static boolean isRadioOn = false ;

}
