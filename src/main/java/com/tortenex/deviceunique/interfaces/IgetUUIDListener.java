package com.tortenex.deviceunique.interfaces;

/**
 * Receives the device's unique id once it is known.
 */
public interface IgetUUIDListener {
    void onResult(String uuid);
}
