// Stands in for AMap's AMapModelCross: the 3D model of a junction, as raw data.
package com.amap.api.navi.model;

public class AMapModelCross {
    public byte[] picBuf1;

    public byte[] getPicBuf1() {
        return picBuf1;
    }
}
