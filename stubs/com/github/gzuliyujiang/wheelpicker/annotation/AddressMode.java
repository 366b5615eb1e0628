/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Which levels AddressPicker shows. */
@IntDef({AddressMode.PROVINCE_CITY_COUNTY, AddressMode.PROVINCE_CITY})
@Retention(RetentionPolicy.SOURCE)
public @interface AddressMode {

    int PROVINCE_CITY_COUNTY = 0;
    int PROVINCE_CITY = 1;
}
