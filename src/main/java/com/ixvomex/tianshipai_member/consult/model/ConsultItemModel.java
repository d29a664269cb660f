/*
 * One news list entry: the title, the publish time text and the article address, all kept as
 * strings.
 */
package com.ixvomex.tianshipai_member.consult.model;

/**
 * 资讯列表的一条：标题、发布时间、文章地址
 */
public class ConsultItemModel {
    private String title;
    private String inputtime;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getUrl() {
        return url;
    }
}
