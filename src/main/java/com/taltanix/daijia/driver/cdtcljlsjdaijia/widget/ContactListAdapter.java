/*
 * Feeds a flat list of ContactItem rows to a list view that pins section headers. Each row's
 * itemType picks between a contact layout showing the name and a header layout showing the sort
 * letter, and headers are the rows reported as pinned. The caller builds the list with headers
 * interleaved and passes in the letter-to-position map, which the adapter only stores in a public
 * field.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    /**
     * Shared with the caller, not copied; changes to it show once the adapter is told its data
     * changed.
     */
    private ArrayList<ContactItem> items;
    private LayoutInflater inflater;
    private class ViewHolder{
        private TextView label;
    }
    public HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    public ContactListAdapter(Context context,ArrayList<ContactItem> items,HashMap<String, Integer> alphaIndexer){
        this.items = items;
        this.alphaIndexer = alphaIndexer;
        inflater = LayoutInflater.from(context);
    }
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Must cover the two itemType values, 0 and 1, that getView handles; any other type falls
     * through the switch and the given convertView is returned unchanged.
     */
    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type){
            case 0: // contact row
                ViewHolder viewHolderItem;
                // ListView only recycles a view of the same view type into convertView, so the tag
                // holds the holder created for this layout.
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.item_phone_item, null);
                    viewHolderItem = new ViewHolder();
                    viewHolderItem.label = (TextView)convertView.findViewById(R.id.item_phone_txt_name);
                    convertView.setTag(viewHolderItem);
                }else
                    viewHolderItem = (ViewHolder)convertView.getTag();
                viewHolderItem.label.setText(items.get(position).getName());
                break;
            case 1: // section header
                ViewHolder viewHolderTitle;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.item_phone_title, null);
                    viewHolderTitle = new ViewHolder();
                    viewHolderTitle.label = (TextView)convertView.findViewById(R.id.item_phone_txt_head);
                    convertView.setTag(viewHolderTitle);
                }else
                    viewHolderTitle = (ViewHolder)convertView.getTag();
                // Headers show the sort letter, such as "A" or "#", computed in
                // ContactItem.setName.
                viewHolderTitle.label.setText(items.get(position).getSortLetter());
                break;
        }
        return convertView;
    }
}
