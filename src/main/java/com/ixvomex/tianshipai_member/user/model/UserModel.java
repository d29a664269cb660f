/*
 * Profile fields of the logged-in user, stored inside UserManage and saved with it as JSON. Every
 * field except id has a setter, so profile edits are made in place.
 */
package com.ixvomex.tianshipai_member.user.model;

/**
 * 投资者信息，登录返回的userInfo
 */
public class UserModel {
    private String id;
    private String mobile;
    private String nickName;
    private String realName;
    private String idCard;
    private String picture;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Changes reach storage only when UserManage.saveUserDataToSandBox runs.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
