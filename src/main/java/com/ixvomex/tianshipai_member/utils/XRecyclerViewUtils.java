/*
 * Declares a class with no fields or methods.
 */
package com.ixvomex.tianshipai_member.utils;

public class XRecyclerViewUtils {
}
