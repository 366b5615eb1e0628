/*
 * Holds one list of ResponseHomeLink tips links, null until set, through a plain getter and
 * setter.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

public class ResponseHome {
    private List<ResponseHomeLink> tipsLinks;

    public List<ResponseHomeLink> getTipsLinks() {
        return tipsLinks;
    }

    public void setTipsLinks(List<ResponseHomeLink> tipsLinks) {
        this.tipsLinks = tipsLinks;
    }
}
