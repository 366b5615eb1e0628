/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Data of a two- or three-level linked wheel (e.g. province → city → county). Items may implement
 * {@link TextProvider}; otherwise their toString() is shown.
 */
public interface LinkageProvider {

    /** Whether the third wheel is shown at all. */
    boolean thirdLevelVisible();

    @NonNull
    List<?> provideFirstData();

    @NonNull
    List<?> linkageSecondData(int firstIndex);

    /** Only asked when {@link #thirdLevelVisible()} is true. */
    @NonNull
    List<?> linkageThirdData(int firstIndex, int secondIndex);
}
