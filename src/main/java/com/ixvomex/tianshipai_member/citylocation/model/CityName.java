/*
 * Holds a list of cities, each with a name, a city code and a province code as strings. City is
 * Serializable, so it can travel as a Serializable Intent or Bundle extra.
 */
package com.ixvomex.tianshipai_member.citylocation.model;

import java.io.Serializable;
import java.util.List;

/**
 * 有项目的城市，按省分组
 */
public class CityName {
    /**
     * Has no default value, so it is null unless set.
     */
    private List<City> citys;

    public List<City> getCitys() {
        return citys;
    }

    public static class City implements Serializable {
        private String cityName;
        private String cityCode;
        private String provinceCode;

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }
    }
}
