// Stand-in for the Baidu Location SDK class Address: province, city and street of a fix.
package com.baidu.location;

public class Address {
    String province;
    String city;
    String street;

    public static class Builder {
        private final Address address = new Address();

        public Builder province(String province) {
            address.province = province;
            return this;
        }

        public Builder city(String city) {
            address.city = city;
            return this;
        }

        public Builder street(String street) {
            address.street = street;
            return this;
        }

        public Address build() {
            return address;
        }
    }
}
