/*
 * Request pairing an image File with an integer type code; the bean only holds them and neither
 * reads nor checks the file.
 */
package com.cymeza.breathcloud.entity;

import java.io.File;

/**
 * @Description: 描述：上传图片请求参数
 */
public class RequestUploadImg {

    private int type;  // 图片类型
    private File file;  // 图片文件

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
