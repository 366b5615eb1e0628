/*
 * Feeds a two-level wheel picker from a province list. The first column lists the names of the top
 * entries, the second lists the children of the chosen one, and the third is hidden and always
 * empty. Column positions map straight back to indexes in the given list.
 */
package com.cymeza.breathcloud.widgets.selectcity;

import androidx.annotation.NonNull;

import com.cymeza.breathcloud.entity.ResponseCity;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 描述：省市二级联动数据，第一级为省份，第二级为所选省份下的城市
 */
public class CityDataProvider implements LinkageProvider {

    private final List<ResponseCity> mData;

    public CityDataProvider(List<ResponseCity> data) {
        // Null becomes an empty list, so the picker just shows no rows.
        mData = data == null ? new ArrayList<>() : data;
    }

    @Override
    public boolean thirdLevelVisible() {
        return false;
    }

    @NonNull
    @Override
    public List<?> provideFirstData() {
        return getNames(mData);
    }

    @NonNull
    @Override
    public List<?> linkageSecondData(int firstIndex) {
        // An index outside the list yields an empty column instead of an exception.
        if (firstIndex < 0 || firstIndex >= mData.size()) {
            return new ArrayList<>();
        }
        return getNames(mData.get(firstIndex).getChildren());
    }

    @NonNull
    @Override
    public List<?> linkageThirdData(int firstIndex, int secondIndex) {
        return new ArrayList<>();
    }

    private List<String> getNames(List<ResponseCity> list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (ResponseCity city : list) {
                // A null name shows as empty text, so positions still line up with the list.
                names.add(city.getName() == null ? "" : city.getName());
            }
        }
        return names;
    }
}
