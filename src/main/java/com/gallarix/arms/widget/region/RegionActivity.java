/*
 * Lets the user pick a region from a JSON list passed in the launching Intent and returns the
 * choice as an activity result. onCreate binds the views, loads and sorts the list, and hands it
 * to QuickIndexAdapter. A QuickIndexBar listener scrolls to the first region with the touched
 * letter, and a row click sends the chosen entity back and finishes. The data key is used both for
 * the incoming list and for the returned choice.
 */
package com.gallarix.arms.widget.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallarix.arms.R;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegionActivity extends AppCompatActivity {

    private QuickIndexBar quickIndexBar;
    private ListView listView;
    private ArrayList<RegionEntity> dataList;
    private TextView tvLetterTip;
    private Toolbar toolbar;
    public final static String title = "title";
    public final static String data = "data";
    public final static String tip = "tip";
    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        ArmsUtils.setStatusDeepColor(this);
        listView = (ListView) findViewById(R.id.list_view);
        tvLetterTip = (TextView) findViewById(R.id.tv_letter_center_tip);
        tvTip = (TextView) findViewById(R.id.tv_top_tip);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // loadData must run after tvTip is found, since it may fill it, and before the adapter is
        // built from dataList.
        loadData();
        listView.setAdapter(new QuickIndexAdapter(dataList, this));
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quick_index_bar);
        quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String token) {
                tvLetterTip.setText(token);
                tvLetterTip.setVisibility(View.VISIBLE);
                // The scan stops at the first region with the letter; if none matches, the list
                // stays put while the letter tip remains shown.
                for (int i = 0; i < dataList.size(); i++) {
                    if (TextUtils.equals(dataList.get(i).getPinyinFirst(), token)) {
                        // Offset 0 puts the matched row at the top of the list, scrolling over 100
                        // milliseconds.
                        listView.smoothScrollToPositionFromTop(i, 0, 100);
                        return;
                    }
                }
            }

            @Override
            public void onHiddenLetter() {
                tvLetterTip.setVisibility(View.GONE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                RegionEntity regionEntity = dataList.get(i);
                Intent intent = new Intent();
                // The result holds the entity's toString output under the same data key that
                // carried the input list.
                intent.putExtra(data, regionEntity.toString());
                RegionActivity.this.setResult(Activity.RESULT_OK, intent);
                RegionActivity.this.finish();
            }
        });
    }

    private void loadData() {
        String resultInfo = getIntent().getStringExtra(data);
        // If the extra is missing or StringUtils.isJson rejects it, the list is empty and the tip
        // stays hidden.
        if (StringUtils.isJson(resultInfo)) {
            String tip = getIntent().getStringExtra(RegionActivity.tip);
            if (!TextUtils.isEmpty(tip)) {
                tvTip.setText(tip);
                tvTip.setVisibility(View.VISIBLE);
            }
            Type type = new TypeToken<List<RegionEntity>>() {
            }.getType();
            dataList = new Gson().fromJson(resultInfo, type);
        } else {
            dataList = new ArrayList<>();
        }
        // Sorting uses RegionEntity's natural order, which the adapter's header logic needs to
        // keep each initial grouped.
        Collections.sort(dataList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String title = getIntent().getStringExtra(RegionActivity.title);
        if (toolbar != null)
            toolbar.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts as back, so leaving this way sets no selected region.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
