/*
 * Holds a single path; being relative, it must be joined with a base address before it can be
 * opened.
 */
package com.cymeza.breathcloud.model;

/**
 * @Description: 描述：生成的PDF报告地址（相对路径）
 */
public class PdfData {

    private String url;

    public String getUrl() {
        return url;
    }
}
