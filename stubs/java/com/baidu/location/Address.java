// Stand-in for the Baidu location SDK (com.baidu.location): a small working replacement on Android's LocationManager and Geocoder; only the members the app calls.
package com.baidu.location;

/** The address of a fix, as one line of text. */
public class Address {

    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
