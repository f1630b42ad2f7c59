/*
 * Keeps per-placement ad settings in an MMKV store. setAdStore takes Base64-encoded JSON and, for
 * each entry of its ad_placements array, writes the raw ids array under name_config and the enable
 * flag under name_enable. getAdPlacementConfig reads a placement's ids back, turns each one into
 * an AdGoldenBean and sorts them by ascending priority; isAdPlacementEnable reads the flag. A
 * single lazily created instance, reached through getInstance, owns the MMKV handle opened with
 * the id ad_config. storeName supplies the separate AdStore prefix used for the written-flag key.
 */
package com.qr.space.gold.store;

import android.util.Base64;

import com.qr.space.gold.gloden.AdGoldenBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdGolden extends BaseGolden {

    /**
     * Used as the MMKV instance id passed to BaseGolden, not as a key inside the store.
     */
    private static final String AD_KEY = "ad_config";

    public static final String AD_STORE_DEFAULT = "ewogICAgImFkX3BsYWNlbWVudHMiOiBbCiAgICAgICAgewogICAgICAgICAgICAibmFtZSI6ICJzcGxhc2hfYWQiLAogICAgICAgICAgICAiZW5hYmxlIjogdHJ1ZSwKICAgICAgICAgICAgImlkcyI6IFsKICAgICAgICAgICAgICAgIHsKICAgICAgICAgICAgICAgICAgICAic291cmNlIjogImFkbW9iIiwKICAgICAgICAgICAgICAgICAgICAidHlwZSI6ICJhcHBfb3BlbiIsCiAgICAgICAgICAgICAgICAgICAgInByaW9yaXR5IjogMSwKICAgICAgICAgICAgICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0zMzE4MDkyNjM5MjMxMzQ5LzY4OTc1MTA4MzgiLAogICAgICAgICAgICAgICAgICAgICJleHBpcmVkX3RpbWUiOiAzMDAwCiAgICAgICAgICAgICAgICB9LAogICAgICAgICAgICAgICAgewogICAgICAgICAgICAgICAgICAgICJzb3VyY2UiOiAiYWRtb2IiLAogICAgICAgICAgICAgICAgICAgICJ0eXBlIjogImFwcF9vcGVuIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAyLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvOTQwMzEzNTExMCIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0sCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAiYXBwX29wZW4iLAogICAgICAgICAgICAgICAgICAgICJwcmlvcml0eSI6IDMsCiAgICAgICAgICAgICAgICAgICAgImlkIjogImNhLWFwcC1wdWItMzMxODA5MjYzOTIzMTM0OS8xNDg5MDAxOTg0IiwKICAgICAgICAgICAgICAgICAgICAiZXhwaXJlZF90aW1lIjogMzAwMAogICAgICAgICAgICAgICAgfQogICAgICAgICAgICBdCiAgICAgICAgfSwKICAgICAgICB7CiAgICAgICAgICAgICJuYW1lIjogImhvbWVfbmF0aXZlIiwKICAgICAgICAgICAgImVuYWJsZSI6IHRydWUsCiAgICAgICAgICAgICJpZHMiOiBbCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAibmF0aXZlIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAxLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvNjU0OTc1Njk3MiIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0sCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAibmF0aXZlIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAyLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvNjM2MjA1NDcxOSIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0sCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAibmF0aXZlIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAzLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvODAxOTAyMDgxNSIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0KICAgICAgICAgICAgXQogICAgICAgIH0sCiAgICAgICAgewogICAgICAgICAgICAibmFtZSI6ICJmdW5jdGlvbl9uYXRpdmUiLAogICAgICAgICAgICAiZW5hYmxlIjogZmFsc2UsCiAgICAgICAgICAgICJpZHMiOiBbCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAibmF0aXZlIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAxLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvOTg1MzI3OTY4MyIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0sCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAibmF0aXZlIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAyLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvNzAyNjQyMjkwMiIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0sCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAibmF0aXZlIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAzLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvNDA5MzYzMjY0NyIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0KICAgICAgICAgICAgXQogICAgICAgIH0sCiAgICAgICAgewogICAgICAgICAgICAibmFtZSI6ICJnZW5lcmF0ZV9pbnMiLAogICAgICAgICAgICAiZW5hYmxlIjogZmFsc2UsCiAgICAgICAgICAgICJpZHMiOiBbCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAiaW50ZXJzdGl0aWFsIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAxLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvNjgzMTQ3NjYyNyIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0sCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAiaW50ZXJzdGl0aWFsIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAyLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvOTY1MjU4NjI0NSIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0sCiAgICAgICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAgICAgInNvdXJjZSI6ICJhZG1vYiIsCiAgICAgICAgICAgICAgICAgICAgInR5cGUiOiAiaW50ZXJzdGl0aWFsIiwKICAgICAgICAgICAgICAgICAgICAicHJpb3JpdHkiOiAzLAogICAgICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTMzMTgwOTI2MzkyMzEzNDkvODAzMjg3NzY1MSIsCiAgICAgICAgICAgICAgICAgICAgImV4cGlyZWRfdGltZSI6IDMwMDAKICAgICAgICAgICAgICAgIH0KICAgICAgICAgICAgXQogICAgICAgIH0KICAgIF0KfQ==";

    /**
     * Private, so the only instance comes from getInstance and all callers share one MMKV handle.
     */
    private AdGolden(String storeName) {
        super(storeName);

    }

    /**
     * volatile, so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdGolden adStore;

    public static AdGolden getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating a store.
        if (adStore == null) {
            synchronized (AdGolden.class) {
                if (adStore == null) {
                    adStore = new AdGolden(AD_KEY);
                }
            }
        }
        return adStore;
    }

    @Override
    public String storeName() {
        // This name differs from AD_KEY. It only prefixes the isWrite/setWrite key, giving
        // AdStore_is_write.
        return "AdStore";
    }

    public void setAdStore(String adStore) {
        // Malformed Base64 throws IllegalArgumentException, which the JSONException handler below
        // does not catch, so it reaches the caller. Decoded bytes are read as UTF-8.
        byte[] decode = Base64.decode(adStore, Base64.NO_WRAP);
        String s = new String(decode, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("ad_placements");
            // Placements are written one at a time. If entry 3 lacks a field, entries 1 and 2 stay
            // written and the loop stops at the exception. Within an entry the config is written
            // before the flag, so a missing enable still leaves the new ids stored. Placements
            // absent from the array keep their earlier values.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String placement = object.getString("name");
                // The ids array is stored as JSON text and parsed again on every read.
                setAdPlacementConfig(placement, object.getJSONArray("ids").toString());
                setAdPlacementEnable(placement, object.getBoolean("enable"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void setAdPlacementConfig(String placement, String value) {
        mmkv.encode(placement + "_config", value);
    }

    public List<AdGoldenBean> getAdPlacementConfig(String placement) {
        // For a never-written key, s is null and parsing fails into one of the catch blocks, so an
        // empty list is returned.
        String s = mmkv.decodeString(placement + "_config");

        List<AdGoldenBean> list = new ArrayList<>();
        try {
            // A failure partway through returns the beans built so far, unsorted. For example, if
            // entry 2 lacks expired_time, the list holds entry 1 only.
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AdGoldenBean bean = new AdGoldenBean();
                bean.setSource(jsonObject.getString("source"));
                bean.setType(jsonObject.getString("type"));
                bean.setPriority(jsonObject.getInt("priority"));
                bean.setId(jsonObject.getString("id"));
                bean.setExpired_time(jsonObject.getInt("expired_time"));
                list.add(bean);
            }

            // Ascending order, so priorities 3, 1, 2 come out as 1, 2, 3, and RichCore tries them
            // in that order. Collections.sort is stable, so equal priorities keep their JSON
            // order.
            Collections.sort(list, (o1, o2) -> o1.getPriority() - o2.getPriority());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void setAdPlacementEnable(String placement, boolean enable) {
        mmkv.encode(placement + "_enable", enable);
    }

    public boolean isAdPlacementEnable(String placement) {
        // A placement never written reads as enabled; RichHelper then still requires a non-empty
        // config.
        return mmkv.decodeBool(placement + "_enable", true);
    }
}
