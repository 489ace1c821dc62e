package com.hn.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hn.client.city.CityDirectory;

/**
 * Picks a province, then one of its cities, hands the city's code and name to the listener and
 * closes.
 */
public class CityPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final ListView listView;
    private String[][] items;
    private boolean pickingCity = false;
    private StringPairListener listener;

    public CityPickerDialog(Context context) {
        super(context);
        setTitle("请选择省份");
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        showItems(CityDirectory.getInstance().getProvinces());
    }

    public void setOnSelectedListener(StringPairListener listener) {
        this.listener = listener;
    }

    /**
     * Row 0 holds the codes and row 1 the names shown.
     */
    private void showItems(String[][] codesAndNames) {
        items = codesAndNames;
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, codesAndNames[1]));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!pickingCity) {
            pickingCity = true;
            setTitle("请选择城市");
            showItems(CityDirectory.getInstance().getCities(items[0][position]));
            return;
        }
        if (listener != null) {
            listener.onSelected(items[0][position], items[1][position]);
        }
        dismiss();
    }
}
