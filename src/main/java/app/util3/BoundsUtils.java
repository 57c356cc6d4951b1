/*
 * Computes the smallest latitude/longitude box containing every point in a list and returns it as
 * a Baidu map LatLngBounds. A null or empty list gives null.
 */
package app.util3;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

public class BoundsUtils {

    public static LatLngBounds computeBounds(List<LatLng> latLngList){
        LatLngBounds latLngBounds = null;
        if (latLngList!=null&&latLngList.size()>0){
            // All four extremes start from the first point, so no sentinel values are needed; the
            // loop then revisits that point without effect.
            LatLng latLng = latLngList.get(0);
            double northLat = latLng.latitude;
            double soungthLat = latLng.latitude;
            double eastLng = latLng.longitude;
            double westLng = latLng.longitude;
            for (LatLng l : latLngList){
                northLat = l.latitude> northLat?l.latitude:northLat;
                soungthLat = l.latitude<soungthLat?l.latitude:soungthLat;
                eastLng = l.longitude>eastLng?l.longitude:eastLng;
                westLng = l.longitude<westLng?l.longitude:westLng;
            }
            // Example: points (30,120) and (31,119) give a north-east corner of (31,120) and a
            // south-west corner of (30,119).
            LatLng NELatLng = new LatLng(northLat, eastLng);
            LatLng SWLatLng = new LatLng(soungthLat, westLng);
            latLngBounds = new LatLngBounds.Builder()
                    .include(NELatLng)
                    .include(SWLatLng)
                    .build();
        }
        return latLngBounds;
    }
}
