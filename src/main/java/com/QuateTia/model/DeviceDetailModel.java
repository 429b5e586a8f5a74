/*
 * Holds two public, mutable Strings, imei and device, which the constructor sets.
 */
package com.QuateTia.model;

public class DeviceDetailModel {
    public String imei;
    public String device;

    public DeviceDetailModel(String imei, String device) {
        this.imei = imei;
        this.device = device;
    }
}
