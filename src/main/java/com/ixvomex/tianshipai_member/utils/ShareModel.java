package com.ixvomex.tianshipai_member.utils;

/**
 * 分享的model
 */
public class ShareModel {
}
