/*
 * Shows a list of label strings through a BaseAdapter and opens a screen when a label is tapped.
 * setItems replaces the labels and refreshes the view. getView reuses a recycled row when one is
 * given, sets its text and attaches a listener tied to that row's label. open matches the label
 * against six string resources and starts the matching activity; if none match, it starts nothing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.FeeChoiceActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LiuShuiActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.MessageActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.NearDriverActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.NoticeActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WeatherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the "more" entries. An entry opens its screen by its label, so entries that MoreActivity
 * leaves out do not shift the others; entries with no screen here do nothing when tapped.
 */
public class MoreAdapter extends BaseAdapter {
    private Context context;
    private List<String> items = new ArrayList<>();

    public MoreAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the labels carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout. Its text and click listener are replaced
        // below, so it never opens the label it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_item, parent, false);
        }
        final String item = items.get(position);
        ((TextView) convertView.findViewById(R.id.more_item_text)).setText(item);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
        return convertView;
    }

    private void open(String item) {
        Intent intent = null;
        // Each label is compared with a resource string from the same context, so matching follows
        // the current locale's text. For example, a label equal to more_flow opens LiuShuiActivity
        // with type "today".
        if (item.equals(context.getString(R.string.more_message))) {
            intent = new Intent(context, MessageActivity.class);
        } else if (item.equals(context.getString(R.string.more_flow))) {
            intent = new Intent(context, LiuShuiActivity.class);
            intent.putExtra("type", "today");
        } else if (item.equals(context.getString(R.string.more_weather))) {
            intent = new Intent(context, WeatherActivity.class);
        } else if (item.equals(context.getString(R.string.near_driver))) {
            intent = new Intent(context, NearDriverActivity.class);
        } else if (item.equals(context.getString(R.string.notice_title))) {
            intent = new Intent(context, NoticeActivity.class);
        } else if (item.equals(context.getString(R.string.cus_calc))) {
            intent = new Intent(context, FeeChoiceActivity.class);
        }
        // A label that matches none of the six resources leaves intent null, so nothing is
        // started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
