/*
 * Request body for editing a user's profile, a plain mutable bean with no checks. Province and
 * city each travel as a name plus a code, set independently, so keeping each pair matched is up to
 * the caller.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：修改个人信息请求参数
 */
public class RequestAlterPersonalInfo {

    private String id;  // 用户id
    private String name;  // 姓名
    private String phone;  // 手机号
    /**
     * A primitive int, so it is 0 when never set, which is neither GenderEnum value (1 or 2).
     */
    private int sex;  // 性别，见 GenderEnum
    private String province;  // 省份名称
    private String provinceCode;  // 省份编码
    private String city;  // 城市名称
    private String cityCode;  // 城市编码
    /**
     * Kept as a yyyy-MM-dd string; nothing here parses or checks it.
     */
    private String birthday;  // 生日 yyyy-MM-dd
    /**
     * Height and weight are primitives that read 0 when unset, which cannot be told apart from an
     * explicit 0.
     */
    private int height;  // 身高 cm
    private int weight;  // 体重 kg
    private String avatarUrl;  // 头像地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Write-only in this class: there is no matching getter.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
