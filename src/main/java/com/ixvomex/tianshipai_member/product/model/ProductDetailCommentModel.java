/*
 * Review summary for the detail page: an overall score plus the latest reviews. Each LastComment
 * carries author, star rating, time, text, shop and images. It also nests Comments entries whose
 * appended flag separates shop replies from follow-up reviews. The fields are read-only and filled
 * by reflection from fields of the same names.
 */
package com.ixvomex.tianshipai_member.product.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.List;

/**
 * 详情页的消费评价概要：总评分(0-850)和最新的评价
 */
public class ProductDetailCommentModel extends BaseModel {
    private int score;
    /**
     * Can be null when the source gives no latest reviews, since it has no default.
     */
    private List<LastComment> latest;

    public int getScore() {
        return score;
    }

    public List<LastComment> getLatest() {
        return latest;
    }

    public static class LastComment {
        private String gravatar;
        private String nickname;
        /**
         * -2 很不满意 ... 2 非常满意
         */
        private int star;
        private String addtime;
        private String content;
        private String shop;
        private List<String> images;
        /**
         * 店铺回复和追加评论
         */
        private List<Comments> comments;

        public String getGravatar() {
            return gravatar;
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
            /**
             * 0 店铺回复，1 追加评论
             */
            private int appended;
            private String content;
            /**
             * Images attached to this reply or follow-up, null when absent.
             */
            private List<String> images;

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
