/*
 * Loads the province, city and district list once from the allcity.json asset, parsing it with
 * fastjson into Province objects, then flattens every province's cities and every city's regions
 * into two more lists. The name and code lookups scan the matching list in file order and return
 * the first entry whose trimmed value equals the trimmed argument. Each lookup maps the code "-1"
 * and the name "---" onto each other, and returns an empty string for null or unmatched input.
 */
package haitao.numberpicker.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import haitao.numberpicker.entity.City;
import haitao.numberpicker.entity.Province;
import haitao.numberpicker.entity.Region;

import java.util.ArrayList;

/**
 * 根据配置文件获取省、 市、区
 *
 */
public class CityCodeUtil {


    public static CityCodeUtil model;  //使该类为单例对象
    /**
     * Only the context constructor fills these lists; the no-argument constructor leaves all three
     * empty.
     */
    private ArrayList<Province> provinces = new ArrayList<Province>();
    private ArrayList<City> citys = new ArrayList<City>();
    private ArrayList<Region> district = new ArrayList<Region>();

    private CityCodeUtil() {

    }

    private CityCodeUtil(Context context) {
        //配置加载错误 系统直接挂掉
        String jsonCity = FileUtils.readFileFromAssets(context, "allcity.json");
        provinces = (ArrayList<Province>) JSON.parseArray(jsonCity, Province.class);

        // Flattening keeps file order, so a name shared by two districts in different cities
        // resolves to the one listed first.
        for (Province p : provinces) {
            citys.addAll(p.getCitys());
        }
        for (City c : citys) {
            district.addAll(c.getRegions());
        }

    }


    public ArrayList<Province> getProvinces() {
        return provinces;
    }

    public ArrayList<City> getCitys() {
        return citys;
    }

    public ArrayList<Region> getDistrict() {
        return district;
    }


    /**
     * The context is read only on the first call; later calls return the stored instance whatever
     * context they pass.
     */
    public static CityCodeUtil getSingleton(Context context) {
        if (model == null) {
            model = new CityCodeUtil(context);
        }
        return model;
    }

    public String getPrivenceByCode(String code) {
        String privence = "";
        if (code == null) {
            return "";
        }
        // The sentinel is compared before trimming, so " -1" is searched for as an ordinary code
        // rather than mapped to "---".
        if ("-1".equals(code)) {
            return "---";
        }
        for (Province p : provinces) {
            if (p.getCode() != null && p.getCode().trim().equals(code.trim())) {
                privence = p.getName();
                break;
            }
        }
        return privence;
    }

    public String getCityByCode(String code) {
        String city = "";
        if (code == null) {
            return "";
        }
        if ("-1".equals(code)) {
            return "---";
        }
        for (City c : citys) {
            // Both sides are trimmed, so " 12 " matches a stored code "12".
            if (c.getCode() != null && c.getCode().trim().equals(code.trim())) {
                city = c.getName();
                break;
            }
        }
        return city;
    }

    public String getDistrictByCode(String code) {
        String districts = "";
        if (code == null) {
            return "";
        }
        if ("-1".equals(code)) {
            return "---";
        }
        for (Region c : district) {
            if (c.getCode() != null && c.getCode().trim().equals(code.trim())) {
                districts = c.getName();
                break;
            }
        }
        return districts;
    }


    public String getCodeByPrivence(String name) {
        String code = "";
        if (name == null) {
            return "";
        }
        if ("---".equals(name)) {
            return "-1";
        }
        for (Province p : provinces) {
            if (p.getName() != null && name.trim().equals(p.getName().trim())) {
                // If the matched province has no code, null is returned rather than "".
                code = p.getCode();
                break;
            }
        }
        return code;
    }

    public String getCodeByCity(String name) {
        String cities = "";
        if (name == null) {
            return "";
        }
        if ("---".equals(name)) {
            return "-1";
        }
        for (City city : citys) {
            if (city.getName() != null && name.trim().equals(city.getName().trim())) {
                cities = city.getCode();
                break;
            }
        }
        return cities;
    }

    public String getCodeByDistrict(String name) {
        String distis = "";
        if (name == null) {
            return "";
        }
        if ("---".equals(name)) {
            return "-1";
        }
        for (Region region : district) {
            if (region.getName() != null && name.trim().equals(region.getName().trim())) {
                distis = region.getCode();
                break;
            }
        }
        return distis;
    }
}
