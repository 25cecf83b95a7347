/*
 * The user's home page. It has a header with name and phone, a menu list whose rows open other
 * screens by position, an unread-message dot and a sign-out button. On each resume the header is
 * refilled from the stored UserInfo and the presenter is asked whether unread messages exist.
 * onLoadData treats an UnreadMsg reply as the unread check and any other result as the end of
 * sign-out.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.common.UserHelper;
import com.gallarix.platform.di.module.UserModule;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UnreadMsg;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.ui.activity.other.AboutActivity;
import com.gallarix.platform.mvp.ui.activity.other.MoreSetActivity;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.gallarix.platform.utils.ViewUtils;

/**
 * 我的：姓名、手机号，个人资料、修改手机号、我的消息、更多设置、关于我们，退出登录
 */
public class UserActivity extends BaseActivity<UserPressenter> implements UserContract.View, DefaultAdapter.OnItemClickListener<ListItem> {
    // 我的消息一行的位置（行按位置区分，见 UserModule.provideUserListItems）
    private static final int MESSAGE_POSITION = 2;
    /**
     * The screens opened by row position. This order must match the row order UserModule builds,
     * and rows past the end of the array open nothing.
     */
    private static final Class<?>[] ROUTES = {PersonalDataActivity.class, ModifyPhoneActivity.class,
            MessageActivity.class, MoreSetActivity.class, AboutActivity.class};

    private TextView tvName;
    private TextView tvPhone;
    private ListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new UserPressenter(appComponent.rxErrorHandler(), new UserModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.mine);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        UserModule userModule = new UserModule(this);
        mAdapter = userModule.provideUserListAdapter();
        mLayoutManager = userModule.provideLayoutManager();
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Sign-out goes through the presenter. Local cleanup and navigation happen only when its
        // reply reaches onLoadData.
        findViewById(R.id.btn_login_out).setOnClickListener(v -> mPresenter.loginOut());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 个人资料、手机号改过后回到这里重新显示
        UserInfo userInfo = SharedPreferencesUtils.getUserInfo();
        // When there is no stored info or member entity, the header keeps whatever text it already
        // had.
        if (userInfo != null && userInfo.getMemberEntity() != null) {
            tvName.setText(userInfo.getMemberEntity().getUserName());
            tvPhone.setText(userInfo.getMemberEntity().getPhone());
        }
        // The check runs on every resume, so the dot follows whatever the server reports after
        // messages are read elsewhere.
        mPresenter.isUnreadMsg();
    }

    @Override
    public void onItemClick(View view, int viewType, ListItem data, int position, int subPosition) {
        // The bounds check means a click on any row past the fifth does nothing.
        if (position >= 0 && position < ROUTES.length) {
            startActivity(new Intent(this, ROUTES[position]));
        }
    }

    @Override
    public void onLoadData(Result result) {
        if (result instanceof UnreadMsg) {
            UnreadMsg unreadMsg = (UnreadMsg) result;
            // The latest unread state is handed to UserHelper as well as shown here.
            UserHelper.setUnreadMsg(unreadMsg);
            // 未读消息以红点提示
            mAdapter.getItem(MESSAGE_POSITION).getItem().setTip(unreadMsg.isSuccess() && unreadMsg.isUnread() ? "●" : null);
            // A failed check also clears the dot. Only the message row is redrawn.
            mAdapter.notifyItemChanged(MESSAGE_POSITION);
        } else {
            // 退出登录：清除本地登录信息，回到登录页
            UserHelper.loginOut();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back on the
            // login page cannot return to signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
