/*
 * Shows a settings list with a single row that opens the user agreement in WebActivity. initView
 * builds the item list and attaches it to the RecyclerView with a vertical layout manager. It also
 * registers the activity as the click listener, and onItemClick maps the tapped position to an
 * action.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Navi;
import com.gallarix.platform.mvp.model.entity.ParamsEntity;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListRoute;
import com.gallarix.platform.mvp.presenter.VoidPresenter;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreSetActivity extends BaseActivity<VoidPresenter> implements DefaultAdapter.OnItemClickListener {

    RecyclerView rvList;


    ListAdapter mAdapter;


    @Override
    public int getContentViewId() {
        return R.layout.activity_more_set;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new ListAdapter(provideUserListItems());
        rvList.setAdapter(mAdapter);

        rvList.setLayoutManager(provideLayoutManager());

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.more_setting);
    }

    /**
     * Builds the rows in display order. The only row is a route item titled with the user
     * agreement string, so it sits at position 0, which onItemClick relies on.
     */
    List<ListItem> provideUserListItems() {
        List<ListItem> list = new ArrayList<ListItem>();
        ListRoute listRoute = new ListRoute();

        listRoute.setTitle(getString(R.string.user_agreement));
        listRoute.setLineType(0);
        list.add(new ListItem(ListItem.ItemType.ROUTE, listRoute));

        return list;
    }

    /**
     * Vertical linear layout whose default item params span the full width, so rows without their
     * own layout params fill the list horizontally.
     */
    public RecyclerView.LayoutManager provideLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //强制 item 全屏
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int index) {
        // Positions match the rows from provideUserListItems, so a new row needs a matching branch
        // here; any other position does nothing.
        if (position == 0) {
            userAgreement();
        }
    }


    /**
     * Opens WebActivity with a protocol code and fixed set. WebActivity then requests that
     * protocol's content and keeps the page's own title from replacing the screen title.
     */
    private void userAgreement() {
        ParamsEntity paramsEntity = new ParamsEntity();
        paramsEntity.setProtocolCode("DRIVER_REGISTRATION_AGREEMENT");
        paramsEntity.setFixed(true);
        Navi.startWebActivity(this, paramsEntity);
    }
}
