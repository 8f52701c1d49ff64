/*
 * Holder for CityInfo, pairing a numeric city id with a name. Its setters return the same instance
 * so calls can be chained.
 */
package com.common.business.model;

public class CityHolder {

    public static class CityInfo {
        /**
         * These package-private fields stay 0 and null until a setter runs.
         */
        int cityId;
        String cityName;

        public String getCityName() {
            return cityName;
        }

        public CityInfo setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public int getCityId() {
            return cityId;
        }

        public CityInfo setCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }
    }
}
