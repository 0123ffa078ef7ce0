/*
 * Reads a bundled address.json asset once per instance and serves a three-level region hierarchy
 * from it: provinces, the cities of a province, and the districts of a city. Each getter re-parses
 * the stored text with org.json, extracts one array and converts it to a string list with Gson. A
 * missing key or malformed text is caught, printed and returned to the caller as null.
 */
package com.jalrario.account;

import android.content.res.AssetManager;

import com.jalrario.application.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市库数据
 */
public class AddressRepository {

    /**
     * Whole asset text. If the asset could not be read it is empty, and every getter then returns
     * null.
     */
    String addressJson;

    public AddressRepository() {
        addressJson = readAssetFile("address.json");
    }

    // 读取assets本地文件转换为字符串
    public static String readAssetFile(String fileName) {
        // Lines are appended without separators, which JSON tolerates because newlines there are
        // only whitespace. On an IOException, whatever was read so far is returned, possibly
        // nothing.
        StringBuilder builder = new StringBuilder();
        try {
            // MyApplication.onCreate must have set appContext before any repository is
            // constructed.
            AssetManager manager = MyApplication.appContext.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(manager.open(fileName)));
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    // 获取省级数据
    public ArrayList<String> getProvinces() {
        ArrayList<String> provinces = null;
        try {
            // 获取本地json文件并转化为字符串
            String jsonString = new JSONObject(addressJson).getJSONArray("p").toString();
            Gson gson = new Gson();
            // json转字符串数组
            provinces = gson.fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return provinces;

    }

    // 获取二级城市数据
    public ArrayList<String> getCities(String provinceId) {
        ArrayList<String> cities = null;
        try {
            // 获取本地json文件并转化为字符串
            String jsonString = new JSONObject(addressJson).getJSONObject("c").getJSONArray(provinceId).toString();
            Gson gson = new Gson();
            // json转字符串数组
            cities = gson.fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }

    // 获取三级城市地区

    public ArrayList<String> getDistricts(String provinceId, String cityId) {
        ArrayList<String> district = null;
        try {
            // 获取本地json文件并转化为字符串
            String jsonString = new JSONObject(addressJson).getJSONObject("a").getJSONArray(provinceId + "-" + cityId).toString();
            Gson gson = new Gson();
            // json转字符串数组
            district = gson.fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return district;
    }
}
