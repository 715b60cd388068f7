// Stands in for AMap's DrivePath: a drive, its stretches, length (m) and time (s).
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;

    public DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        float sum = 0;
        for (DriveStep step : steps) {
            sum += step.getDistance();
        }
        return sum;
    }

    public long getDuration() {
        float sum = 0;
        for (DriveStep step : steps) {
            sum += step.getDuration();
        }
        return Math.round(sum);
    }
}
