/*
 * Maps each environment to an integer for storage and back, and fromValue turns any unknown
 * number, for example 5 or -1, into Release.
 */
package com.quararen.switchenv;

public enum EnvType {
    Dev(2),
    Beta(1),
    Release(0);
    public int value;

    EnvType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static EnvType fromValue(int value) {
        switch (value) {
            case 2:
                return EnvType.Dev;
            case 1:
                return EnvType.Beta;
            case 0:
            default:
                return EnvType.Release;
        }
    }
}
