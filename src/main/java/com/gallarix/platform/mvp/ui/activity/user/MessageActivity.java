/*
 * Shows the user's messages as a paged list that can be pulled to refresh and loads the next page
 * when scrolled to the end. Messages can be marked read one at a time or all at once. Every
 * request goes through UserPressenter, and every reply comes back through onLoadData. onLoadData
 * tells a page of messages from a read acknowledgement by the result's type, and tells one
 * acknowledgement from another by whether mReading holds a message. The list, the page number and
 * the paging flags are shared between the Paginate callbacks and onLoadData.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.common.CustomLoadingListItemCreator;
import com.gallarix.platform.di.module.UserModule;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.entity.net.MyMessage;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.ui.adapter.MessageAdapter;
import com.gallarix.platform.utils.ViewUtils;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息：分页列表，点击未读消息标为已读，全部已读。
 * 也由推送通知打开（JReceiver），intent 带着推送的 extras，这里只需显示列表。
 */
public class MessageActivity extends BaseActivity<UserPressenter> implements UserContract.View, DefaultAdapter.OnItemClickListener<MyMessage.MsgPageBean.RecordsBean>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Status values compared with getStatus(). Only an UNREAD message sends a read request when
     * clicked, and an acknowledged message is set to ALREADY_READ locally.
     */
    private static final String UNREAD = "UNREAD";
    private static final String ALREADY_READ = "ALREADY_READ";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The backing list is handed to the adapter in initView and is cleared and refilled in place,
     * so the adapter always draws from this same list.
     */
    private List<MyMessage.MsgPageBean.RecordsBean> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The last page number from a successful page reply. Load-more asks for page + 1.
     */
    private int page = 1;
    private boolean isLoadingMore;
    // 第一页到达前不加载更多
    private boolean hasLoadedAllItems = true;
    // 正在标为已读的消息；null 时为全部已读
    private MyMessage.MsgPageBean.RecordsBean mReading;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new UserPressenter(appComponent.rxErrorHandler(), new UserModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.my_msg);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        UserModule userModule = new UserModule(this);
        mAdapter = userModule.provideMessageListAdapter(mMessages);
        mLayoutManager = userModule.provideLayoutManager();
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Paginate calls onLoadMore when the last row is reached (threshold 0), unless isLoading
        // or hasLoadedAllItems returns true. setHasMoreDataToLoad(false) starts with no loading
        // row shown.
        Paginate.with(rvList, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                loadMessage(page + 1);
            }

            @Override
            public boolean isLoading() {
                return isLoadingMore;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return hasLoadedAllItems;
            }
        }).setLoadingTriggerThreshold(0)
                .setLoadingListItemCreator(new CustomLoadingListItemCreator())
                .build()
                .setHasMoreDataToLoad(false);
        // Setting mReading to null first makes onLoadData treat the next non-page reply as a
        // read-all acknowledgement and mark every listed message read.
        findViewById(R.id.tv_read_all).setOnClickListener(v -> {
            mReading = null;
            mPresenter.oneKeyRead();
        });
        onRefresh();
    }

    /**
     * The page number is the only request parameter, and the reply arrives later in onLoadData.
     */
    private void loadMessage(int page) {
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        mPresenter.getMessage(map);
    }

    @Override
    public void onRefresh() {
        // Both the first load and pull-to-refresh ask for page 1, and a reply for page 1 clears
        // the list before its records are added.
        loadMessage(1);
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
        // These flags feed Paginate's isLoading, so no second load-more starts while one is
        // running.
        isLoadingMore = true;
    }

    @Override
    public void endLoadMore() {
        isLoadingMore = false;
    }

    @Override
    public void onItemClick(View view, int viewType, MyMessage.MsgPageBean.RecordsBean data, int position, int subPosition) {
        if (data != null && UNREAD.equals(data.getStatus())) {
            // The clicked message is remembered so the reply to operateMsg can find its row. A
            // null item or an already-read message sends nothing.
            mReading = data;
            Map<String, String> map = new HashMap<>();
            map.put("messageId", data.getMessageId());
            mPresenter.operateMsg(map);
        }
    }

    @Override
    public void onLoadData(Result result) {
        if (result instanceof MyMessage) {
            // getMessage 直接回调这里，失败的结果也会到达
            MyMessage.MsgPageBean msgPage = ((MyMessage) result).getMsgPage();
            if (!result.isSuccess() || msgPage == null) {
                return;
            }
            // A current page of 1 or less starts a fresh list, and later pages append. For
            // example, a reply with current 2 of 3 pages appends its records, sets page to 2 and
            // leaves hasLoadedAllItems false, so the next scroll asks for page 3.
            if (msgPage.getCurrent() <= 1) {
                mMessages.clear();
            }
            if (msgPage.getRecords() != null) {
                mMessages.addAll(msgPage.getRecords());
            }
            // Math.max keeps page at least 1 when the server reports 0, so the next load-more asks
            // for page 2 or later.
            page = Math.max(1, msgPage.getCurrent());
            hasLoadedAllItems = page >= msgPage.getPages();
            mAdapter.notifyDataSetChanged();
        } else if (mReading != null) {
            // Only the clicked row is redrawn. mReading is then cleared, so a later
            // acknowledgement counts as read-all unless another row is clicked first.
            mReading.setStatus(ALREADY_READ);
            mAdapter.notifyItemChanged(mMessages.indexOf(mReading));
            mReading = null;
        } else {
            for (MyMessage.MsgPageBean.RecordsBean message : mMessages) {
                message.setStatus(ALREADY_READ);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
