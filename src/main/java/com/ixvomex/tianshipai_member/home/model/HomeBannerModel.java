/*
 * One banner entry, holding only its image address.
 */
package com.ixvomex.tianshipai_member.home.model;

/**
 * 首页广告条（/banner/list 的一项）：图片地址
 */
public class HomeBannerModel {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
