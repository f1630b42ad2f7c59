/*
 * Stores a list of server entries (ip, port, password, method, rate) in the inherited mmkv store,
 * reached through a double-checked singleton. setServiceStore decodes Base64 input once and saves
 * the resulting plain JSON text. getServiceStore parses that JSON array into ServiceGoldenBean
 * objects and falls back to an entry built from the DEFAULT_ constants when nothing is stored or
 * parsing fails.
 */
package com.qr.space.gold.store;

import android.text.TextUtils;
import android.util.Base64;

import com.qr.space.gold.gloden.ServiceGoldenBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGolden extends BaseGolden {

    public static final String SERVICE_CONFIG_DEFAULT = "WwogICAgewogICAgICAgICJpcCI6ICI2Ny4yMTkuMTAyLjE0OCIsCiAgICAgICAgInJlbW90ZVBvcnQiOiA3OTY2LAogICAgICAgICJwYXNzd29yZCI6ICJrZGpiempkb3BlMTghIiwKICAgICAgICAibWV0aG9kIjogImNoYWNoYTIwLWlldGYtcG9seTEzMDUiLAogICAgICAgICJyYXRlIjogMTAwCiAgICB9Cl0=";
    /**
     * Fallback values used to build the single default entry in getServiceStore.
     */
    public static final String DEFAULT_IP = "203.0.113.10";
    public static final int DEFAULT_PORT = 7966;
    public static final String DEFAULT_PSW = "YOUR_PASSWORD";
    public static final String DEFAULT_METHOD = "chacha20-ietf-poly1305";
    public static final int DEFAULT_RATE = 100;

    /**
     * Serves as both the mmkv key for the JSON text and the store name passed to super in
     * getInstance.
     */
    private static final String KEY = "golden_ip_config";
    private volatile static ServiceGolden serviceStore;


    private ServiceGolden(String storeName) {
        super(storeName);
    }

    public static ServiceGolden getInstance() {
        if (serviceStore == null) {
            synchronized (ServiceGolden.class) {
                if (serviceStore == null) {
                    serviceStore = new ServiceGolden(KEY);
                }
            }
        }
        return serviceStore;
    }

    public void setServiceStore(String serviceConfig) {
        // Malformed Base64 makes decode throw, so nothing is stored. Valid input is kept as
        // decoded JSON, so reads need no second decode.
        byte[] bytes = Base64.decode(serviceConfig, Base64.NO_WRAP);
        String config = new String(bytes, StandardCharsets.UTF_8);
        mmkv.encode(KEY, config);
    }

    public List<ServiceGoldenBean> getServiceStore() {
        List<ServiceGoldenBean> serviceBeans = new ArrayList<>();
        String config = mmkv.decodeString(KEY);
        // TextUtils.isEmpty covers both a missing key and an empty string; either case yields a
        // list holding only the default entry.
        if (TextUtils.isEmpty(config)) {
            ServiceGoldenBean serviceGoldenBean = new ServiceGoldenBean();
            serviceGoldenBean.setIp(DEFAULT_IP);
            serviceGoldenBean.setRemotePort(DEFAULT_PORT);
            serviceGoldenBean.setPassword(DEFAULT_PSW);
            serviceGoldenBean.setMethod(DEFAULT_METHOD);
            serviceGoldenBean.setRate(DEFAULT_RATE);
            serviceBeans.add(serviceGoldenBean);
            return serviceBeans;
        }
        try {
            JSONArray jsonArray = new JSONArray(config);
            // A stored empty array "[]" produces an empty list, not the default entry.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ServiceGoldenBean serviceBean = new ServiceGoldenBean();

                // Each element must be an object with all five keys and numeric remotePort and
                // rate; otherwise getString or getInt throws JSONException.
                serviceBean.setIp(jsonObject.getString("ip"));
                serviceBean.setRemotePort(jsonObject.getInt("remotePort"));
                serviceBean.setPassword(jsonObject.getString("password"));
                serviceBean.setMethod(jsonObject.getString("method"));
                serviceBean.setRate(jsonObject.getInt("rate"));

                serviceBeans.add(serviceBean);
            }
        } catch (JSONException e) {
            // Entries parsed before the bad element stay in the list and the default entry is
            // added after them. For example, if element 2 of 3 lacks "rate", the result is element
            // 1 followed by the default entry.
            ServiceGoldenBean serviceGoldenBean = new ServiceGoldenBean();
            serviceGoldenBean.setIp(DEFAULT_IP);
            serviceGoldenBean.setRemotePort(DEFAULT_PORT);
            serviceGoldenBean.setPassword(DEFAULT_PSW);
            serviceGoldenBean.setMethod(DEFAULT_METHOD);
            serviceGoldenBean.setRate(DEFAULT_RATE);
            serviceBeans.add(serviceGoldenBean);
        }
        return serviceBeans;
    }

    @Override
    public String storeName() {
        return "ServiceStore";
    }
}
