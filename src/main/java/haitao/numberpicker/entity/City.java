/*
 * Mutable holder for one city: name, code and its Region list. The setter stores the given list
 * itself, so later changes to that list show through getRegions; regions is null until set.
 */
package haitao.numberpicker.entity;

import java.util.List;

/**
 * 城市：名称、行政区划代码与下辖区县
 */
public class City {

    private String name;
    private String code;
    private List<Region> regions;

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

    public List<Region> getRegions() {
        return regions;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }
}
