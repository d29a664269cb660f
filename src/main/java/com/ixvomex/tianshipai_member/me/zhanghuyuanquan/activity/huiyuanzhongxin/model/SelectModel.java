/*
 * One row of a single-choice list; only select is writable, so callers flip it while title stays
 * as filled in.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.huiyuanzhongxin.model;

/**
 * 单选列表的一项：标题和是否选中
 */
public class SelectModel {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
