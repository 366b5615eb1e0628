/*
 * Top of the province, city, region hierarchy: a name, a code and the City list, which is stored
 * as passed in and stays null until setCitys is called.
 */
package haitao.numberpicker.entity;

import java.util.List;

/**
 * 省份：名称、行政区划代码与下辖城市
 */
public class Province {

    private String name;
    private String code;
    private List<City> citys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }
}
