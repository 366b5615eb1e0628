/*
 * Carries one province, city and region choice as six separate name and code strings. Nothing
 * links a code to its name, so whoever fills it must set each pair from the same entry; every
 * field is null until its setter runs.
 */
package haitao.numberpicker.entity;

/**
 * 城市选择结果：省、市、区的名称与代码
 */
public class CityResult {

    private String proviceName;
    private String proviceCode;
    private String cityName;
    private String cityCode;
    private String regionName;
    private String regionCode;

    public String getProviceName() {
        return proviceName;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public void setProviceCode(String proviceCode) {
        this.proviceCode = proviceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
