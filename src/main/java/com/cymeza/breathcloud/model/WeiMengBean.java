package com.cymeza.breathcloud.model;

/**
 * @Description: 描述：微盟商城登录/退出接口返回，应用不读取其中的字段
 */
public class WeiMengBean {
}
