/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.ixvomex.tianshipai_member.view;

public class NoScrollScrollView {}
