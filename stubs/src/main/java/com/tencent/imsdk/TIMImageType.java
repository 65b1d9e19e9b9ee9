// Stand-in for the Tencent IM SDK (legacy v4 API): image sizes of an image element (not the real library).
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
