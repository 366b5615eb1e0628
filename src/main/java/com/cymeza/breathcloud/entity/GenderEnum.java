package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：性别（与服务端 sex 字段取值一致）
 */
public enum GenderEnum {
    // 男
    MALE(1),
    // 女
    FEMALE(2);

    private final int gender;

    GenderEnum(int gender) {
        this.gender = gender;
    }

    /**
     * Returns the server code, 1 for male and 2 for female, not the ordinal, which starts at 0.
     */
    public int getGender() {
        return gender;
    }
}
