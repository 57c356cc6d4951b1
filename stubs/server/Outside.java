/*
 * Stands in, within the stand-in for the company's backend, for the two outside web services the
 * app calls by URL: the weather service (weather_mini?city=) and Baidu's place search web API
 * (place/v2/search). Both answer from the seeded weather and place records.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.Backend.Handler;
import server.Backend.Raw;
import server.Backend.Req;

import static server.Store.d;
import static server.Store.obj;
import static server.Store.s;

final class Outside {

    private Outside() {
    }

    static void routes(Map<String, Handler> r) {
        r.put("weather_mini", Outside::weather);
        r.put("place/v2/search", Outside::places);
    }

    private static String city(String name) {
        return name == null ? "" : name.trim().replaceFirst("市$", "");
    }

    private static Raw json(JsonObject o) {
        return new Raw("application/json;charset=UTF-8", Backend.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** {data:{city, wendu, ganmao, forecast[{date, high, low, type, ...}]}, status:1000, desc} by city name. */
    private static Object weather(Req r) {
        for (JsonObject w : Store.all("weather")) {
            if (city(s(w, "city")).equals(city(r.str("city")))) {
                return json(obj("data", w, "status", 1000, "desc", "OK"));
            }
        }
        return json(obj("status", 1002, "desc", "invilad-citykey"));
    }

    /**
     * Places whose tag or name holds the query, in the region's city; with a location only those
     * within the radius (default 1000 m), nearest first. page_num counts from 0.
     */
    private static Object places(Req r) {
        String query = r.str("query");
        // Any ak is accepted here, while Baidu refuses a request without a valid ak.
        if (query == null) return json(obj("status", 2, "message", "Parameter Invalid"));
        String region = r.str("region");
        String[] at = r.str("location") == null ? null : r.str("location").split(",");
        double radius = r.num("radius", 1000);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : Store.all("places")) {
            if (!s(p, "tag").contains(query) && !s(p, "name").contains(query)) continue;
            if (region != null && !city(s(p, "city")).equals(city(region))) continue;
            JsonObject loc = p.getAsJsonObject("location");
            double m = at == null ? 0 : Store.metres(Double.parseDouble(at[0]), Double.parseDouble(at[1]), d(loc, "lat"), d(loc, "lng"));
            if (m > radius) continue;
            // detail_info is always filled here; Baidu adds it only when scope is 2.
            hits.add(obj("name", s(p, "name"), "location", loc, "address", s(p, "address"), "uid", s(p, "uid"),
                    "telephone", s(p, "telephone"), "detail_info", obj("distance", Math.round(m))));
        }
        hits.sort(Comparator.comparingDouble(h -> d(h.getAsJsonObject("detail_info"), "distance")));
        int size = (int) r.num("page_size", 10), from = Math.min((int) r.num("page_num", 0) * size, hits.size());
        return json(obj("status", 0, "message", "ok", "total", hits.size(),
                "results", hits.subList(from, Math.min(from + size, hits.size()))));
    }
}
