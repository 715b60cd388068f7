// The search services' stand-in data (AMap answers from its servers): a few places, found by nearest point or name.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class Places {
    public final String name;
    public final String adCode;
    public final String city;
    public final String cityCode;
    public final LatLonPoint point;

    public static final Places[] ALL = {
            new Places("天安门", "110101", "北京市", "010", 39.908692, 116.397477),
            new Places("北京南站", "110106", "北京市", "010", 39.865195, 116.378596),
            new Places("人民广场", "310101", "上海市", "021", 31.230416, 121.473701),
            new Places("虹桥火车站", "310112", "上海市", "021", 31.194168, 121.320004),
            new Places("西湖", "330106", "杭州市", "0571", 30.259244, 120.130004),
            new Places("广州塔", "440105", "广州市", "020", 23.106414, 113.324553),
    };

    Places(String name, String adCode, String city, String cityCode, double latitude, double longitude) {
        this.name = name;
        this.adCode = adCode;
        this.city = city;
        this.cityCode = cityCode;
        point = new LatLonPoint(latitude, longitude);
    }

    public static Places nearest(LatLonPoint point) {
        Places best = null;
        for (Places place : ALL) {
            if (best == null || place.point.distanceTo(point) < best.point.distanceTo(point)) {
                best = place;
            }
        }
        return best.point.distanceTo(point) <= 50000 ? best : null;
    }

    public static List<Places> find(String keyword, String city) {
        List<Places> found = new ArrayList<>();
        for (Places place : ALL) {
            boolean inCity = city == null || city.isEmpty() || place.city.startsWith(city) || city.startsWith(place.city)
                    || place.cityCode.equals(city) || place.adCode.equals(city);
            if (inCity && place.name.contains(keyword)) {
                found.add(place);
            }
        }
        return found;
    }
}
