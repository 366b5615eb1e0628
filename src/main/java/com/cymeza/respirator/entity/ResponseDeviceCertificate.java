/*
 * Holds one Boolean flag that stays null until set; unboxing an unset value throws
 * NullPointerException.
 */
package com.cymeza.respirator.entity;

public class ResponseDeviceCertificate {
    private Boolean isCertificate;

    public Boolean getCertificate() {
        return isCertificate;
    }

    public void setCertificate(Boolean certificate) {
        isCertificate = certificate;
    }
}
