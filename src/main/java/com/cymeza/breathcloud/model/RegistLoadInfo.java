/*
 * Wraps a single list of Province objects under city_list, passing the reference through its
 * getter and setter unchanged.
 */
package com.cymeza.breathcloud.model;

import haitao.numberpicker.entity.Province;

import java.util.List;

public class RegistLoadInfo {
    private List<Province> city_list;

    public List<Province> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<Province> city_list) {
        this.city_list = city_list;
    }
}
