/*
 * Holds one evaluation of a purchase: the reviewer, star score, time, text, shop, images and
 * follow-up entries. Each follow-up is a shop reply or an appended comment, told apart by its
 * appended flag. The image and follow-up lists start as empty lists, so they are non-null unless
 * they are set to null.
 */
package com.ixvomex.tianshipai_member.me.comment.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔消费的评价，带店铺回复和追加评论
 */
public class AppendCommentRecordModel extends BaseModel {

    /**
     * Has no default, so it is null unless set.
     */
    private Evaluation evaluation;

    public Evaluation getEvaluation() {
        return evaluation;
    }

    public static class Evaluation {
        private String id;
        private String nickname;
        //-2..2：很不满意..非常满意
        private int star;
        private String addtime;
        private String content;
        private String shop;
        private List<String> images = new ArrayList<>();
        private List<Comments> comments = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getStar() {
            return star;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public String getShop() {
            return shop;
        }

        public List<String> getImages() {
            return images;
        }

        public List<Comments> getComments() {
            return comments;
        }

        public static class Comments {
            //0为店铺回复，1为追加评论
            private int appended;
            private String content;
            private List<String> images = new ArrayList<>();

            public int getAppended() {
                return appended;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }
        }
    }
}
