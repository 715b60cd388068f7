// Stands in for Alibaba AIM's AIMUtListener.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;

public interface AIMUtListener {
    void OnCountReport(String moduleName, String metricName, double value, HashMap<String, String> extMap);

    void OnStatReport(String moduleName, String metricName, HashMap<String, String> dimensionMap, HashMap<String, Double> measureMap);

    void OnSuccessReport(String moduleName, String metricName, HashMap<String, String> extMap);

    void OnFailReport(String moduleName, String metricName, int code, String msg, HashMap<String, String> extMap);

    void OnStatRegister(String moduleName, String metricName, ArrayList<String> dimensions, ArrayList<String> measures);
}
