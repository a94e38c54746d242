/*
 * Single-method interface that callers use to get a device identifier string from an
 * implementation.
 */
package ru.valvonex.client.appcore.entity;

public interface DeviceIdProvider {
    String getDeviceId();
}
