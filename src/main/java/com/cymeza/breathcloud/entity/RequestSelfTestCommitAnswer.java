/*
 * Serializable request body for submitting an online self-test: who is assessed, their personal
 * details, and the answers. Height and weight are Strings here, unlike the int fields of
 * RequestAlterPersonalInfo, so they pass through exactly as typed. No field is validated.
 */
package com.cymeza.breathcloud.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description: 描述：提交在线自测答案请求参数
 */
public class RequestSelfTestCommitAnswer implements Serializable {

    private String selfTestType;  // 自测类型（疾病类型id）
    private String forWhom;  // 为谁测试
    private String assessee;  // 测试人姓名
    private String phoneNumber;  // 手机号
    private String birthday;  // 生日 yyyy-MM-dd
    private String height;  // 身高 cm
    private String weight;  // 体重 kg
    private String occupation;  // 职业
    private String education;  // 学历
    /**
     * Example: the answer to question 3 is stored under key t3, with the chosen option as its
     * value. The field is typed as the Map interface, so serialization succeeds only if the map
     * placed here is itself serializable.
     */
    private Map<String, String> submitResult;  // 答题结果：t+题号 -> 所选选项

    public String getSelfTestType() {
        return selfTestType;
    }

    public void setSelfTestType(String selfTestType) {
        this.selfTestType = selfTestType;
    }

    public String getForWhom() {
        return forWhom;
    }

    public void setForWhom(String forWhom) {
        this.forWhom = forWhom;
    }

    public String getAssessee() {
        return assessee;
    }

    public void setAssessee(String assessee) {
        this.assessee = assessee;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public Map<String, String> getSubmitResult() {
        return submitResult;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show up in this request.
     */
    public void setSubmitResult(Map<String, String> submitResult) {
        this.submitResult = submitResult;
    }
}
