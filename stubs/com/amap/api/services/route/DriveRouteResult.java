// Stands in for AMap's DriveRouteResult: the drives found.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths = new ArrayList<>();

    public DriveRouteResult(DrivePath path) {
        paths.add(path);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
