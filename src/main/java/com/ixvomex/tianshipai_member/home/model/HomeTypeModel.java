/*
 * One project category, holding its code and name. It is Serializable, so it can be passed as a
 * Serializable Intent extra.
 */
package com.ixvomex.tianshipai_member.home.model;

import java.io.Serializable;

/**
 * 首页项目分类（/project/category/list 的一项）
 */
public class HomeTypeModel implements Serializable {

    private String categoryCode;
    private String categoryName;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
