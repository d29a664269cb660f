/*
 * Declares a class in the sms package with no members, separate from the utils-package class of
 * the same name.
 */
package com.ixvomex.tianshipai_member.utils.sms;

public class SMSSDKUtils {
}
