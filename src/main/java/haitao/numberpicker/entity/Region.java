/*
 * Leaf of the hierarchy: a region's name and code as plain mutable strings, both null until set.
 */
package haitao.numberpicker.entity;

/**
 * 区县：名称与行政区划代码
 */
public class Region {

    private String name;
    private String code;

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
}
