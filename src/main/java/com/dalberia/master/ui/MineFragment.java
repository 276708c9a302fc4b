/*
 * Shows the signed-in user's profile summary, an avatar, a name and four counters, and links to
 * the related screens. All values come from one UserApi.getPersonalInfo request for the uid in
 * Account.loginData. The request is made from loadIfVisible when the fragment is user-visible and
 * its views exist, and also on profile-refresh, info-change and certain task events from the
 * EventBus. The instance is retained across configuration changes and stays registered on the
 * EventBus from onCreate until onDestroy.
 */
package com.dalberia.master.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bbg.base.util.ImageOptions;
import com.bbg.base.server.bean.user.RspLogin;
import com.bbg.base.server.Account;
import com.bbg.base.server.ResponseCallback;
import com.bbg.base.server.ServerError;
import com.bbg.base.ui.BaseFragment;
import com.bbg.base.ui.widget.CircleImageView;
import com.dalberia.master.R;
import com.dalberia.master.ui.mine.ModifyPersonalInfoActivity;
import com.jy1x.UI.event.InfoChangedEvent;
import com.jy1x.UI.event.PersonalRefreshEvent;
import com.jy1x.UI.event.TaskEvent;
import com.jy1x.UI.server.UserApi;
import com.jy1x.UI.server.bean.mine.ReqPersonalInfo;
import com.jy1x.UI.server.bean.mine.RspOtherPersonal;
import com.jy1x.UI.ui.gift.BookWebviewActivity;
import com.jy1x.UI.ui.gift.GiftChangeActivity;
import com.jy1x.UI.ui.gift.GiftLedouDetailActivity;
import com.jy1x.UI.ui.gift.GiftListReceiveCountActivity;
import com.jy1x.UI.ui.mine.FeedBackActivity;
import com.jy1x.UI.ui.mine.GoodReceiveAddressActivity;
import com.jy1x.UI.ui.mine.SetActivity;
import com.jy1x.UI.ui.mine.ShowPersonalInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView releaseCountView;
    private TextView uploadCountView;
    private TextView integralView;
    private TextView beanfunView;

    /**
     * uid from the last loadPersonalInfo call; stays 0 until login data with a member has been
     * read, and is what ShowPersonalInfoActivity receives.
     */
    private long userId = 0L;

    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        mineFragment.lazyLoad = true;
        return mineFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment skips onCreate and onDestroy when its activity is recreated, so
        // userId and the single EventBus registration survive configuration changes.
        setRetainInstance(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Menu visibility is treated as page visibility: the root view is shown or hidden with it,
        // and once attached every child fragment gets the same user-visible hint.
        super.setMenuVisibility(visible);
        if (this.getView() != null) {
            this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (isAdded()) {
            // 向childFragment传递
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            // The child list may be null or hold null entries, so both are checked.
            if (null != fragments) {
                for (Fragment f : fragments) {
                    if (null != f) {
                        f.setUserVisibleHint(visible);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ui_mine_fragment, container, false);
        ImageView modify = (ImageView) view.findViewById(R.id.actionbar_right_image);
        // The shared action bar's right image becomes the edit button handled in onClick.
        modify.setVisibility(View.VISIBLE);
        modify.setImageResource(R.drawable.mine_modify);
        modify.setOnClickListener(this);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_photo);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        integralView = (TextView) view.findViewById(R.id.tv_integral);
        beanfunView = (TextView) view.findViewById(R.id.tv_beanfun);
        releaseCountView = (TextView) view.findViewById(R.id.tv_release_dynamic);
        uploadCountView = (TextView) view.findViewById(R.id.tv_upload_photo);

        view.findViewById(R.id.layout_integral).setOnClickListener(this);
        view.findViewById(R.id.layout_gift).setOnClickListener(this);
        view.findViewById(R.id.layout_book).setOnClickListener(this);
        view.findViewById(R.id.layout_address).setOnClickListener(this);
        view.findViewById(R.id.layout_set).setOnClickListener(this);
        view.findViewById(R.id.layout_feedback).setOnClickListener(this);
        view.findViewById(R.id.layout_beanfun).setOnClickListener(this);
        view.findViewById(R.id.iv_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_name).setOnClickListener(this);
        ImageLoader.getInstance().displayImage("", avatarView, ImageOptions.avatar);
        return view;
    }

    @Override
    protected void loadIfVisible() {
        super.loadIfVisible();
        // Loading needs both the visible hint and created views; a non-null releaseCountView shows
        // that onCreateView has already run.
        if (this.getUserVisibleHint()) {
            if (releaseCountView != null) {
                loadPersonalInfo();
            }
        }
    }

    /**
     * 加载个人资料
     */
    private void loadPersonalInfo() {
        // Without login data or a member nothing is requested; otherwise the uid is recorded and
        // that user's personal info is fetched.
        RspLogin rspUser = Account.loginData;
        if (rspUser == null || rspUser.member == null) {
            return;
        }
        userId = rspUser.member.uid;
        ReqPersonalInfo req = new ReqPersonalInfo();
        req.uid = rspUser.member.uid;
        // The callback writes straight into the views; on an error or a null response nothing
        // changes, so the values already shown stay.
        UserApi.getPersonalInfo(req, new ResponseCallback() {
            @Override
            public void onResponse(Object resp, ServerError error) {
                onPersonalLoaded((RspOtherPersonal) resp, error);
            }

            public void onPersonalLoaded(RspOtherPersonal resp, ServerError error) {
                if (error != null || resp == null) {
                    return;
                }
                ImageLoader.getInstance().displayImage(resp.fbztx, avatarView, ImageOptions.avatar);
                releaseCountView.setText(resp.bbq_fdt_num);
                uploadCountView.setText(resp.bbq_pic_num);
                nameView.setText(resp.realname);
                integralView.setText(resp.bbq_jifen_num);
                beanfunView.setText(resp.bbq_ld_num);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One more load attempt once the activity exists; loadIfVisible still skips it unless the
        // fragment is user-visible.
        loadIfVisible();
    }

    /**
     * Profile-refresh and info-change events reload unconditionally, even while the fragment is
     * hidden.
     */
    public void onEventMainThread(PersonalRefreshEvent event) {
        if (event != null) {
            // 获取数据
            loadPersonalInfo();
        }
    }

    public void onEventMainThread(InfoChangedEvent event) {
        if (event != null) {
            // 获取数据
            loadPersonalInfo();
        }
    }

    public void onEventMainThread(TaskEvent event) {
        if (event != null) {
            if (event.task != null) {
                // Only tasks with status 5 reload; other statuses and events without a task are
                // ignored.
                if (event.task.taskStatus == 5) {
                    loadPersonalInfo();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tappable area opens its own screen; the avatar and the name both open the profile
        // for userId, which is still 0 if no load has run yet.
        int id = v.getId();
        if (id == R.id.actionbar_right_image) {
            ModifyPersonalInfoActivity.start(getActivity());
        } else if (id == R.id.iv_photo || id == R.id.tv_name) {
            ShowPersonalInfoActivity.start(getActivity(), userId);
        } else if (id == R.id.layout_integral) {
            GiftChangeActivity.start(getActivity());
        } else if (id == R.id.layout_beanfun) {
            GiftLedouDetailActivity.start(getActivity());
        } else if (id == R.id.layout_gift) {
            GiftListReceiveCountActivity.start(getActivity());
        } else if (id == R.id.layout_address) {
            GoodReceiveAddressActivity.start(getActivity());
        } else if (id == R.id.layout_set) {
            SetActivity.start(getActivity());
        } else if (id == R.id.layout_feedback) {
            FeedBackActivity.start(getActivity());
        } else if (id == R.id.layout_book) {
            BookWebviewActivity.start(getActivity(), 3, Account.getSchool().schoolid);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; for a retained instance this runs only when it is
        // finally destroyed, not on configuration changes.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
