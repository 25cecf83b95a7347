/*
 * Shows the waybills of one type as a paged list with pull-to-refresh. initData builds the query,
 * adapter, Paginate binding and refresh listener, and onInitComplete starts the first load through
 * onRefresh. Each refresh resets the query to page 1, and each Paginate load-more advances the
 * page before asking the presenter. Results pile up in temp, which is copied into the adapter's
 * list, and the total count decides whether more pages remain. A row click opens DetailActivity
 * with that row's id, and a FRESH_WAYBILL_LIST event triggers a refresh.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.paginate.Paginate;
import com.gallarix.arms.base.BaseFragment;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.common.CustomLoadingListItemCreator;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.WaybillModel;
import com.gallarix.platform.mvp.model.entity.PushModel;
import com.gallarix.platform.mvp.model.entity.WaybillQuery;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.Waybill;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.activity.waybill.detail.DetailActivity;
import com.gallarix.platform.mvp.ui.adapter.WaybillAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillFragment extends BaseFragment<WaybillPresenter> implements WaybillContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.way_bill_list)
    RecyclerView wayBillList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The adapter's own list, filled in place from temp on every result, so click positions index
     * into it.
     */
    List<Waybill.ListBean> mWaybills;
    /**
     * Every row received since the last refresh; onRefresh empties it and each result appends to
     * it.
     */
    List<Waybill.ListBean> temp;
    private WaybillAdapter mWaybillAdapter;
    private Paginate mPaginate;
    /**
     * Set between startLoadMore and endLoadMore; Paginate reads it through isLoading so a second
     * page request does not start while one is running.
     */
    private boolean isLoadingMore;
    /**
     * Derived from the query and the server's total count; once true, Paginate stops calling
     * onLoadMore.
     */
    private boolean hasLoadedAllItems;
    private WaybillModule mWaybillModule;

    private WaybillQuery mWaybillQuery;

    private String type;

    /**
     * Starting page and page size, used only when the query is first created.
     */
    private int page = 1;
    private int limit = 30;

    /**
     * Request code that startActivityForResult passes along with the detail screen.
     */
    private final int VIEW_DETAIL = 111;

    private final String TAG = getClass().getSimpleName();

    /**
     * Must be called before initData builds the query, because type is handed to WaybillQuery only
     * at creation.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mWaybillModule = new WaybillModule(this);
        // Built by hand rather than injected, with this fragment as the view that receives
        // results.
        mPresenter = new WaybillPresenter(appComponent.rxErrorHandler(),
                new WaybillModel(appComponent.repositoryManager()), this);
    }

    @Override
    public View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_way_bill, container, false);
    }

    @Override
    public void initData(final Bundle savedInstanceState) {

        wayBillList.setLayoutManager(mWaybillModule.provideLayoutManager());
        // An existing query is kept when the view is rebuilt; onRefresh still resets its page to
        // 1.
        if (mWaybillQuery == null) {
            mWaybillQuery = new WaybillQuery(limit, page, type);
        }
        // The adapter holds this list, which loadWaybillData changes in place so the adapter sees
        // the new rows.
        mWaybills = new ArrayList<>();
        temp = new ArrayList<>();
        mWaybillAdapter = mWaybillModule.provideWaybillAdapter(mWaybills);
        wayBillList.setAdapter(mWaybillAdapter);
        // Adds 5 dp of spacing, converted to pixels for the current screen density.
        wayBillList.addItemDecoration(new SpacesItemDecoration(0, ArmsUtils.dip2px(getContext(), 5f), 1));
        initPaginate();
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mWaybillAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int id) {
                // Works because mWaybills is the same list the adapter displays.
                String wayBillId = mWaybills.get(position).getWaybillId();
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("PARAMS_DATA", wayBillId);
                startActivityForResult(intent, VIEW_DETAIL);
            }
        });
    }

    @Override
    public void setData(@Nullable final Object data) {

    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void startLoadMore() {
        isLoadingMore = true;
    }

    @Override
    public void endLoadMore() {
        isLoadingMore = false;
    }

    @Override
    public void onLoadData(Result result) {
        if (result instanceof Waybill) {
            loadWaybillData((Waybill) result);
        }
    }

    private void loadWaybillData(Waybill waybill) {
        if (waybill != null) {
            // For example, after a refresh page 1 brings 30 rows and temp holds 30. The next page
            // brings 30 more, so mWaybills is cleared and refilled with all 60.
            temp.addAll(waybill.getList());
            mWaybills.clear();
            mWaybills.addAll(temp);
            hasLoadedAllItems = mWaybillQuery.isLoadComplete(waybill.getTotalCount());
            delayLoadding(new Runnable() {
                @Override
                public void run() {
                    mWaybillAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initPaginate() {
        // Built once per view; onDestroyView clears it so a recreated list gets a fresh binding.
        if (mPaginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // The page advances before the request, so each call asks for the page after
                    // the last one loaded.
                    mWaybillQuery.nextPage();
                    mPresenter.pageWayBill(mWaybillQuery);
                }

                @Override
                public boolean isLoading() {
                    return isLoadingMore;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    return hasLoadedAllItems;
                }
            };

            // A threshold of 0 asks for more only when the last row comes into view.
            mPaginate = Paginate
                    .with(wayBillList, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .setLoadingListItemCreator(new CustomLoadingListItemCreator())
                    .build();
            // Hides the loading row until a result arrives.
            mPaginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing temp makes the next result replace the list; the old rows stay on screen until
        // it arrives.
        temp.clear();
        mWaybillQuery.setPage(1);
        mPresenter.pageWayBill(mWaybillQuery);
    }

    /**
     * Runs on the main thread; only FRESH_WAYBILL_LIST reloads the list from page 1, and other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushModel pushModel) {

        if (pushModel != null && pushModel.getExtras() != null) {
            switch (pushModel.getExtras().getType()) {

                case "FRESH_WAYBILL_LIST":

                    onRefresh();

                    break;

            }
        }
    }

    /**
     * The first data load goes through the same path as a pull-to-refresh.
     */
    @Override
    public void onInitComplete() {
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each lifecycle log is tagged with the class name and type, which tells apart several
        // instances of this fragment.
        LogUtils.debugInfo(TAG+"---"+type, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debugInfo(TAG+"---"+type, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.debugInfo(TAG+"---"+type, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.debugInfo(TAG+"---"+type, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debugInfo(TAG+"---"+type, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debugInfo(TAG+"---"+type, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debugInfo(TAG+"---"+type, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debugInfo(TAG+"---"+type, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPaginate = null;   // 分页绑定在这个视图的列表上, 视图重建(切回该标签)时要重新绑定
        LogUtils.debugInfo(TAG+"---"+type, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debugInfo(TAG+"---"+type, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debugInfo(TAG+"---"+type, "onDetach");
    }

}
