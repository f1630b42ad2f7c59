/*
 * Keeps a business on/off switch in the inherited mmkv store, reached through a lazily created
 * singleton. setBusConfig stores a Base64 string exactly as given. busOpenConfig decodes it to
 * UTF-8 JSON on each read and returns its bus_open field, or "off" whenever that cannot be done.
 */
package com.qr.space.gold.store;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * @description : 接口数据储存
 */
public class LogicGolden extends BaseGolden {

    // 业务配置
    public static final String BUS_CONFIG = "ewogICAgImJ1c19vcGVuIjoib24iCn0=";
    // 接口数据储存key
    private static final String KEY = "logic_config";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static LogicGolden logicGolden;

    public static LogicGolden getInstance() {
        if (logicGolden == null) {
            synchronized (LogicGolden.class) {
                if (logicGolden == null) {
                    logicGolden = new LogicGolden(KEY);
                }
            }
        }
        return logicGolden;
    }

    public LogicGolden(String store) {
        super(store);
    }

    /**
     * 保存base64编码的json配置，读取时取其中的"bus_open"字段
     */
    public void setBusConfig(String busOpenProp) {
        mmkv.encode("bus_config", busOpenProp);
    }

    public String busOpenConfig() {
        String result = "off";
        try {
            // Any failure while decoding or parsing is caught below and yields "off".
            byte[] bytes = Base64.decode(mmkv.decodeString("bus_config"), Base64.NO_WRAP);
            String config = new String(bytes, StandardCharsets.UTF_8);
            if (config.equals("")) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(config);
            // For {"bus_open":"on"} this returns "on"; for a JSON object without that key it
            // returns "off".
            return jsonObject.has("bus_open") ? jsonObject.getString("bus_open") : result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String storeName() {
        return "LogicConfig";
    }

}
