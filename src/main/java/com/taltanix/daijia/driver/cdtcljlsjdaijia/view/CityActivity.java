/*
 * Builds one flat list of items in which a header item of type 1 stands before the first city of
 * each sort letter. alphaIndexer records each header's position in that list and is shared by the
 * adapter and the letter bar, so both jump to the same rows. Tapping a city item (type 0) returns
 * it and closes the screen; tapping a header does nothing.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ContactItem;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ContactListAdapter;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.LetterIndexView;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * City picker: the cities (R.array.cities) sorted by pinyin under letter headers, with a letter
 * index on the side. A picked city goes back as extra "city".
 */
public class CityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        findViewById(R.id.city_back).setOnClickListener(v -> finish());

        ArrayList<ContactItem> cities = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.cities)) {
            ContactItem item = new ContactItem();
            item.setName(name);
            cities.add(item);
        }
        Collections.sort(cities, (a, b) -> a.getPinyin().compareTo(b.getPinyin()));
        // A header row (type 1) opens each letter; alphaIndexer keeps where it stands.
        ArrayList<ContactItem> items = new ArrayList<>();
        HashMap<String, Integer> alphaIndexer = new HashMap<>();
        for (ContactItem city : cities) {
            // Only the first city of a letter opens a header, and the header is labelled with that
            // city's name. For example, sorted A1, A2, B1 give items [header, A1, A2, header, B1]
            // and {A=0, B=3}.
            if (!alphaIndexer.containsKey(city.getSortLetter())) {
                ContactItem header = new ContactItem();
                header.setName(city.getName());
                header.setItemType(1);
                alphaIndexer.put(city.getSortLetter(), items.size());
                items.add(header);
            }
            items.add(city);
        }

        PinnedSectionListView list = (PinnedSectionListView) findViewById(R.id.city_list);
        list.setAdapter(new ContactListAdapter(this, items, alphaIndexer));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The click position is taken as an index into items.
            ContactItem item = items.get(position);
            if (item.getItemType() == 0) {
                setResult(RESULT_OK, new Intent().putExtra("city", item.getName()));
                finish();
            }
        });

        TextView letterHint = (TextView) findViewById(R.id.city_letter_hint);
        ((LetterIndexView) findViewById(R.id.city_letters)).setListener(new LetterIndexView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                letterHint.setText(letter);
                letterHint.setVisibility(View.VISIBLE);
                // A letter with no city has no entry in alphaIndexer, so only the hint shows and
                // the list stays where it is.
                Integer position = alphaIndexer.get(letter);
                if (position != null) {
                    list.setSelection(position);
                }
            }

            @Override
            public void onLetterReleased() {
                letterHint.setVisibility(View.GONE);
            }
        });
    }
}
