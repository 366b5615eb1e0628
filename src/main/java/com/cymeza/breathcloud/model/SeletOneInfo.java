package com.cymeza.breathcloud.model;

/**
 * @Description: 描述：配网页面的引导视频（deviceVideo/selectOne 返回列表的一项），
 * 页面只接收该对象，不读取其中的字段
 */
public class SeletOneInfo {
}
