/*
 * Login and profile-completion response: a status code, a token and the customer profile. Both
 * classes implement Serializable, so the object can be put into an Intent or Bundle as a whole.
 * That only works if every nested type is serializable too, which is why CustomerBean implements
 * it as well.
 */
package com.cymeza.breathcloud.model;

import java.io.Serializable;

/**
 * @Description: 描述：登录、完善资料接口返回的用户信息：登录状态、token 与用户资料
 * status：1 需完善资料，3 登录成功，-1 验证码错误，-2 验证码过期
 */
public class LoginData implements Serializable {

    /**
     * Primitive int, so a status missing from the response reads as 0, which matches none of the
     * documented codes.
     */
    private int status;
    private String token;
    /**
     * Only the profile can be replaced, through setCustomer; status and token have getters only.
     */
    private CustomerBean customer;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    /**
     * A static nested class, so it can be created and serialized without an outer LoginData
     * instance. Most fields are read-only. Only id, phone, email, bmi and deviceId also have
     * setters, which allow local updates.
     */
    public static class CustomerBean implements Serializable {
        private String id;
        private String customerName;
        private String phone;
        private String email;
        //性别 1 男 2 女
        private int sex;
        private int age;
        //病史 1 打鼾 2 慢阻肺 3 其他
        private int sick;
        /**
         * Height is a float and weight a double, so mixing them in a calculation promotes the
         * result to double. bmi is stored as its own field and is not computed here.
         */
        private float height;
        private double weight;
        private float bmi;
        private String country;
        private String province;
        private String city;
        private String district;
        //当前使用的设备编号
        private String deviceId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getSick() {
            return sick;
        }

        public float getHeight() {
            return height;
        }

        public double getWeight() {
            return weight;
        }

        public float getBmi() {
            return bmi;
        }

        public void setBmi(float bmi) {
            this.bmi = bmi;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
