/*
 * STAND-IN (stubs/): Baidu Location SDK (com.baidu.location, by Baidu; Baidu's own licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the older version's MapLocationUtil and
 * CommonInputInfoActivity), not from the SDK: it has just the members the app uses. There is no positioning here:
 * a run hands in the device's position with LocationClient.setLocation(BDLocation); started clients report it.
 */
package com.baidu.location;

/** A position with its address (country, province, city, district). */
public class BDLocation {

    private final Address address;

    public BDLocation(String country, String province, String city, String district) {
        this.address = new Address(country, province, city, district);
    }

    public Address getAddress() {
        return address;
    }

    public String getCountry() {
        return address.country;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    /** The address; {@link #address} is the full text. */
    public static class Address {
        public final String address;
        final String country;
        final String province;
        final String city;
        final String district;

        Address(String country, String province, String city, String district) {
            this.country = country;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = country + province + city + district;
        }
    }
}
