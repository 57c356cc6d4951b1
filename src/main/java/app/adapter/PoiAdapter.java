/*
 * Lists place search results, one row per PoiInfo showing its name and address, and reuses rows
 * handed back by the list through a PoiHolder stored in each row's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taltanix.daijia.driver.app.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> poiList;
    private List<View> views;

    public PoiAdapter(Context context, List<PoiInfo> poiList) {
        this.context = context;
        this.poiList = poiList;
        views = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows list order rather than the place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiHolder poiHolder = null;
        // A new row gets its child views looked up once into a holder; a reused row gets them back
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
            poiHolder = new PoiHolder();
            poiHolder.addressView = (TextView) convertView.findViewById(R.id.tv_add);
            poiHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            poiHolder.container = (LinearLayout) convertView.findViewById(R.id.view_container);
            convertView.setTag(poiHolder);
        } else {

            poiHolder = (PoiHolder) convertView.getTag();
        }
        poiHolder.nameView.setText(poiList.get(position).name);
        poiHolder.addressView.setText(poiList.get(position).address);
        // The background is reapplied on each bind, so every row looks the same whatever it showed
        // before.
        poiHolder.container.setBackgroundResource(R.mipmap.about_list_bottom);
        views.add(convertView);
        return convertView;
    }

    class PoiHolder {
        public TextView addressView;
        public TextView nameView;
        public LinearLayout container;
    }
}
