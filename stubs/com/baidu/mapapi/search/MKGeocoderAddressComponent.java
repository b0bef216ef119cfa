// Stand-in for the Baidu map SDK 2.x address parts of a geocode result.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String city;
	public String district;
	public String street;
}
