/*
 * Helpers for subclasses that build request parts: a JSON body from a map, a plain-text field
 * holding an integer, and a multipart file part.
 */
package com.cymeza.network.base;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 描述：数据仓库基类，组装请求参数
 */
public class BaseRepository {

    /**
     * 参数转为json请求体
     */
    protected RequestBody postParams(Map<String, Object> params) {
        // A new Gson per call serializes the map as a JSON object sent as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    /**
     * 上传文件时的类型参数
     */
    protected RequestBody postOtherParam(int type) {
        // Sends the number as its decimal text, so 2 becomes "2".
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type));
    }

    /**
     * 上传的文件
     */
    protected MultipartBody.Part uploadFileParam(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server sees this part under the field name "file", with the file's own name as its
        // filename.
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }
}
