/*
 * Shows three linked scroll columns for province, city and region, filled from a static list of
 * Province objects. That list is shared by all instances and is loaded from the allcity.json asset
 * the first time it is null or empty. Each column starts on its first entry. Choosing a province
 * rebuilds the city and region columns, and choosing a city rebuilds the region column, resetting
 * the lower columns to their first entry. The getters return names from each column's displayed
 * text and codes by walking the list with the stored indices.
 */
package haitao.numberpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import haitao.library.picker.R;
import haitao.numberpicker.entity.City;
import haitao.numberpicker.entity.Province;
import haitao.numberpicker.entity.Region;
import haitao.numberpicker.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPicker extends LinearLayout {

    /**
     * Static and shared by every CityPicker; it must hold at least one province whose first city
     * exists, or init() throws.
     */
    public static List<Province> listP = new ArrayList<>();
    private ScrollerNumberPicker provincePicker;
    private ScrollerNumberPicker cityPicker;
    private ScrollerNumberPicker counyPicker;


    protected ArrayList<String> mProvinceDatas;
    protected ArrayList<String> mCityDatas;
    protected ArrayList<String> mRegionDatas;


    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int regionIndex = 0;

    private boolean hideCity;
    private boolean hideRegion;

    /**
     * Replaces the shared data for pickers created afterwards; one already built keeps its column
     * contents but reads codes from the new list.
     */
    public static void setProvince(List<Province> listP) {
        CityPicker.listP = listP;
    }

    /**
     * Hides the region column at once if the view is already inflated, and records the choice in
     * the flag.
     */
    public void hideRegion() {
        this.hideRegion = true;
        if (counyPicker != null) {
            counyPicker.setVisibility(View.GONE);
        }
    }

    public void hideCity() {
        this.hideCity = true;
        if (cityPicker != null) {
            cityPicker.setVisibility(View.GONE);
        }
    }

    public CityPicker(Context context) {
        super(context);
        init();
    }


    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Inflates the layout, loads the data if needed, and fills each column with the first
     * province's first city and its regions.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
        cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
        if (hideCity) {
            cityPicker.setVisibility(View.GONE);
        }
        if (hideRegion) {
            counyPicker.setVisibility(View.GONE);
        }

        //取得初始数据
        mProvinceDatas = new ArrayList<>();
        // The parsed list is stored in the static field, so the asset is read only while the list
        // is null or empty.
        if (listP == null || listP.size() == 0) {
            {
                String json = FileUtils.readFileFromAssets(getContext(), "allcity.json");
                listP = JSON.parseArray(json, Province.class);
            }
        }
        for (Province p : listP) {
            mProvinceDatas.add(p.getName());
        }
        provincePicker.setData(mProvinceDatas);
        provincePicker.setDefault(0);


        mCityDatas = new ArrayList<>();
        for (City c : listP.get(0).getCitys()) {
            mCityDatas.add(c.getName());
        }
        cityPicker.setData(mCityDatas);
        cityPicker.setDefault(0);

        mRegionDatas = new ArrayList<>();
        for (Region c : listP.get(0).getCitys().get(0).getRegions()) {
            mRegionDatas.add(c.getName());
        }
        counyPicker.setData(mRegionDatas);
        counyPicker.setDefault(0);


        // Province choice resets city and region to index 0. For example, choosing province 2
        // shows the cities of listP.get(2) and the regions of its city 0.
        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {

                provinceIndex = id;

                //滚动结束选中了第id项,text就是内容
                mCityDatas = new ArrayList<>();
                for (City c : listP.get(id).getCitys()) {
                    mCityDatas.add(c.getName());
                }
                cityPicker.setData(mCityDatas);
                cityPicker.setDefault(0);
                cityIndex = 0;

                mRegionDatas = new ArrayList<>();
                // A province with no cities makes get(0) throw here.
                for (Region c : listP.get(provinceIndex).getCitys().get(cityIndex).getRegions()) {
                    mRegionDatas.add(c.getName());
                }
                counyPicker.setData(mRegionDatas);
                counyPicker.setDefault(0);
                regionIndex = 0;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        // Only the region column and regionIndex change; provinceIndex keeps the last chosen
        // province.
        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                mRegionDatas = new ArrayList<>();
                cityIndex = id;
                for (Region c : listP.get(provinceIndex).getCitys().get(cityIndex).getRegions()) {
                    mRegionDatas.add(c.getName());
                }
                counyPicker.setData(mRegionDatas);
                counyPicker.setDefault(0);
                regionIndex = 0;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                regionIndex = id;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    /**
     * Name getters read each column's displayed text, while code getters use the stored indices.
     */
    public String getPovinceStr() {
        return provincePicker.getSelectedText();
    }

    public String getCityStr() {
        return cityPicker.getSelectedText();
    }

    public String getCounyStr() {
        return counyPicker.getSelectedText();
    }

    public String getPovinceCode() {
        return listP.get(provinceIndex).getCode();
    }

    public String getCityCode() {
        return listP.get(provinceIndex).getCitys().get(cityIndex).getCode();
    }

    /**
     * For example, with indices 2, 1 and 3 this returns
     * listP.get(2).getCitys().get(1).getRegions().get(3).getCode().
     */
    public String getCounyCode() {
        return listP.get(provinceIndex).getCitys().get(cityIndex).getRegions().get(regionIndex).getCode();
    }

}
