/*
 * Product line id and name from the server, plus a select flag that only local code sets through
 * setSelect.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：产品线
 */
public class ResponseProductLine {

    private String id;  // 产品线id
    private String name;  // 产品线名称
    private boolean select;  // 是否选中（本地使用）

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
