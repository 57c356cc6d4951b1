// Helper of the Baidu Map SDK stand-ins (GeoCoder, PoiSearch, DistrictSearch), standing in for Baidu's place servers:
// the places come from a JSON file, read again on every search so a run can change it. The file is the system
// property "baidu.places" if set, else stubs/baidu-places.json relative to the working directory (the project root).
// Format: [{"name":..,"address":..,"city":..,"district":..,"street":..,"streetNumber":..,"lat":..,"lng":..}, ...]
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Places {
    public String name, address, city, district, street, streetNumber;
    public double lat, lng;

    public static List<Places> load() {
        String path = System.getProperty("baidu.places", "stubs/baidu-places.json");
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            Places[] places = new Gson().fromJson(reader, Places[].class);
            return places == null ? new ArrayList<Places>() : new ArrayList<>(Arrays.asList(places));
        } catch (IOException e) {
            // No data file: the servers know no place, so every search answers RESULT_NOT_FOUND.
            return new ArrayList<>();
        }
    }

    /** Same city when one name holds the other ("成都" and "成都市"); an empty city matches any. */
    public boolean inCity(String cityName) {
        return cityName == null || cityName.isEmpty()
                || (city != null && (city.contains(cityName) || cityName.contains(city)));
    }

    public LatLng location() {
        return new LatLng(lat, lng);
    }

    public PoiInfo toPoiInfo() {
        PoiInfo info = new PoiInfo();
        info.name = name;
        info.address = address;
        info.location = location();
        return info;
    }

    /** Answers arrive later on the main looper, as the servers' answers would. */
    public static void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
