/*
 * Carries one page of consumer comments: a count, the page number and that page's comments. Each
 * comment has reviewer details, a star score, a time, text, a shop name, image addresses and
 * follow-up entries. Each follow-up is either a shop reply or an appended comment, told apart only
 * by its appended flag.
 */
package com.ixvomex.tianshipai_member.commentpreview.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.util.List;

/**
 * 消费评价列表，一页
 */
public class CommentPreviewModel extends BaseModel {
    private int count;
    private int pageNo;
    private List<ConsumerComment> list;

    public int getCount() {
        return count;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<ConsumerComment> getList() {
        return list;
    }

    public static class ConsumerComment {
        private String gravatar;
        private String nickname;
        private int star;
        private String addtime;
        private String content;
        private String shop;
        /**
         * None of the lists in this model has a default, so each is null unless set.
         */
        private List<String> images;
        private List<AppendBackComments> comments;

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

        public List<AppendBackComments> getComments() {
            return comments;
        }

        /**
         * Shop replies and appended comments share this shape; content and images are read the
         * same way for both.
         */
        public static class AppendBackComments {
            /**
             * 0 店铺回复，1 追加评论
             */
            private int appended;
            private String content;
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
