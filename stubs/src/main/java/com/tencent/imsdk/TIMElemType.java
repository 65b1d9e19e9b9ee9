// Stand-in for the Tencent IM SDK (legacy v4 API): message element kinds (not the real library).
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips, Video
}
