/*
 * Gson target for the lookup reply: the JSON object under data maps to AddressBean, whose five
 * strings the getters return.
 */
package com.renrera.cmcc.utils.ip2location2.bean;

public class QueryResult {

    /**
     * Stays null when the reply has no data key, so callers must check before reading fields.
     */
    private AddressBean data;

    public AddressBean getData() {
        return data;
    }

    public static class AddressBean {

        /**
         * Field names must match the JSON keys, and a missing key leaves its field null.
         */
        private String country;
        private String area;
        private String region;
        private String city;
        private String isp;

        public String getCountry() {
            return country;
        }

        public String getArea() {
            return area;
        }

        public String getRegion() {
            return region;
        }

        public String getCity() {
            return city;
        }

        public String getIsp() {
            return isp;
        }
    }
}
