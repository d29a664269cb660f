/*
 * Merchant addresses for a project. The outer model and each ListBean are Serializable, so the
 * whole list can go through an Intent. distance is the only field with a setter and is written on
 * the client.
 */
package com.ixvomex.tianshipai_member.product.model;

import com.ixvomex.tianshipai_member.base.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 项目的商户地址，放进Intent传给地图页，所以要能序列化
 */
public class SHDZModel extends BaseModel implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Must stay Serializable too; a non-serializable element would make serializing the list fail.
     */
    public static class ListBean implements Serializable {
        private String shopName;
        private String provinceName;
        private String cityName;
        private String address;
        /**
         * Coordinates are strings; readers parse them, as the map page does with Double.valueOf.
         */
        private String latitude;
        private String longitude;
        private String phone;
        private String contactPerson;
        /**
         * 与当前位置的距离(米)，客户端计算
         */
        private double distance;

        public String getShopName() {
            return shopName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPhone() {
            return phone;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
