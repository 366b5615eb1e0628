/*
 * Read-only region node; children holds the same type, so a province nests its cities, and a node
 * without a list returns null.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：地区（省份及其下属城市）
 */
public class ResponseCity {

    private String name;  // 地区名称
    private List<ResponseCity> children;  // 下级地区（省份下的城市）

    public String getName() {
        return name;
    }

    public List<ResponseCity> getChildren() {
        return children;
    }
}
