/*
 * Converts between a URL query and a map: getUrlParam splits a URL's raw query into pairs,
 * optionally decoding values as UTF-8, and insertParam joins a map back into key=value pairs
 * separated by '&'.
 */
package com.cymeza.breathcloud.utils;

import android.text.TextUtils;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnalysisURLUtil {
    /***解析url后面的所有参数，并组成一个map****/
    public static Map<String, String> getUrlParam(String url, boolean isDecode) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        // A malformed URL yields an empty map, and a bad escape while decoding ends the loop and
        // returns the pairs stored so far.
        try {
            URI uri = new URI(url);
            String query = uri.getRawQuery();
            if ((query == null) || ("".equals(query))) {
                return map;
            }
            String[] params = query.split("&");
            if ((params == null) || (params.length == 0)) {
                return map;
            }
            for (String param : params) {
                // Only pieces that split into exactly two parts are kept: "a=b=c" and "a=" are
                // skipped, "=b" stores an empty key, and a repeated key keeps its last value.
                String[] temp = param.split("=");
                if ((temp == null) || (temp.length != 2)) {
                    continue;
                }
                if (isDecode) {
                    map.put(temp[0], URLDecoder.decode(temp[1], "UTF-8"));
                } else {
                    map.put(temp[0], temp[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 把参数Map格式化成K=V形式并且&符分割的url
     */
    public static String insertParam(Map<String, String> map) {
        StringBuffer param = new StringBuffer();
        if (map != null) {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    // Nothing is encoded, a null value is written as the text "null", and pair
                    // order follows the map's iteration order.
                    param.append(key).append("=").append(map.get(key)).append("&");
                }
            }
            if (param.length() > 0) {
                param.deleteCharAt(param.length() - 1);
            }
        }
        return param.toString();
    }
}
