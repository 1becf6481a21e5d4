/*
 * Shows the doorbell capture records for the current device, loaded from the server page by page,
 * with a swipe-left delete and a tap that opens the record's photo. onCreateView shows a loading
 * overlay, binds the views and calls initData, which sets up the swipe menu, the pull layout and a
 * scroll listener that controls pull-up. When the base fragment's animation ends, onFinishAnim
 * calls initList, which creates mData and the adapter and requests the first page. Pulling up
 * calls loadMore with the last record's time, and each response is appended to mData.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syvazo.common.ServerApi;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.model.DoorBell;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.DoorBellAdapter;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.PhotoViewFragment;
import com.syvazo.ui.PullToRefreshLayout;
import com.syvazo.ui.RefrashSwipeListview;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoorBellCapListFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which nulls
     * the bound view fields and removes the two click listeners.
     */
    private Unbinder unbinder;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.door_bell_cap_listview)
    RefrashSwipeListview doorbellListview;
    @BindView(com.syvazo.dinnet.R.id.listview_empty)
    LocalTextView listviewEmpty;
    @BindView(com.syvazo.dinnet.R.id.pull_icon)
    ImageView pullIcon;
    @BindView(com.syvazo.dinnet.R.id.state_tv)
    TextView stateTv;
    @BindView(com.syvazo.dinnet.R.id.state_iv)
    ImageView stateIv;
    @BindView(com.syvazo.dinnet.R.id.head_view)
    RelativeLayout headView;
    @BindView(com.syvazo.dinnet.R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(com.syvazo.dinnet.R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(com.syvazo.dinnet.R.id.loading_icon_2)
    ImageView loadingIcon2;
    @BindView(com.syvazo.dinnet.R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(com.syvazo.dinnet.R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(com.syvazo.dinnet.R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(com.syvazo.dinnet.R.id.door_bell_pulllayout)
    PullToRefreshLayout doorBellPulllayout;
    private DoorBellAdapter adapter;
    /**
     * Holds the latest list request, whether first page or load-more, so onDestroyView can cancel
     * it. Each new request replaces the reference.
     */
    private Call<DoorBell> doorBellCall;
    /**
     * Records in arrival order. initList creates it, both fetches append to it, and deleteItem,
     * toView and onLoadMore read it by index.
     */
    private ArrayList<DoorBell.ResultBean> mData;


    public static DoorBellCapListFragment newInstance() {
        DoorBellCapListFragment framgent = new DoorBellCapListFragment();
        return framgent;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.door_bell_cap_layout, container, false);
        // Only the overlay is shown here. The list request waits until onFinishAnim.
        showBlueTimeOutLoadinFramgment();
        unbinder = ButterKnife.bind(this, view);
        // Runs after bind because initData uses the bound views.
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        listviewEmpty.setLocalText(getResources().getString(R.string.door_listview_empty));
        commonBarTitle.setLocalText(getResources().getString(R.string.device_managent_doorbell_cap));
        doorBellPulllayout.setOnRefreshListener(refreshListener);
        // Pull-up starts disabled. The scroll listener below turns it on only when the last row is
        // fully in view.
        doorbellListview.setIsCanPullUp(false);
        // Stays hidden until the first page returns records and fetchFirstPage calls showLoadText.
        doorBellPulllayout.notShowLoadText();
        // Each row gets a single swipe action, a delete button 90 dp wide. It has index 0, which
        // is the case the click listener below handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(
                        getActivity());
                item.setBackground(R.color.colorDelete);
                item.setWidth(DisplayUtil.dip2px(getActivity(), 90));
                item.setTitleSize(13);
                item.setTitleColor(Color.WHITE);
                item.setTitle(StringUtils.getLocalText(getResources().getString(R.string.smart_plugs_list_delete)));
                menu.addMenuItem(item);
            }
        };
        doorbellListview.setMenuCreator(creator);
        doorbellListview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        doorbellListview.setCloseInterpolator(new BounceInterpolator());
        doorbellListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        deleteItem(position);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        doorbellListview.setEmptyView(listviewEmpty);
        doorbellListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // getLastVisiblePosition is -1 before any row is laid out, so the check is skipped
                // then.
                if (doorbellListview != null && doorbellListview.getLastVisiblePosition() != -1) {
                    // Pull-up is allowed only when the last adapter row is visible and its bottom
                    // is within the list height. For example, with 10 rows, last visible position
                    // 9 and a last child bottom at or below getHeight, it is enabled. A list
                    // shorter than the view also qualifies.
                    if (doorbellListview.getLastVisiblePosition() == doorbellListview
                            .getAdapter().getCount() - 1
                            && doorbellListview.getChildAt(doorbellListview
                            .getChildCount() - 1).getBottom() <= doorbellListview.getHeight()) {
                        doorbellListview.setIsCanPullUp(true);
                    } else {
                        doorbellListview.setIsCanPullUp(false);
                    }

                }
            }
        });
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        initList();
    }

    /**
     * Asks for confirmation, then deletes the record at position on the server, sending its id and
     * the device token from the cached multi-data entry. Any response, including a non-success
     * status, removes the row locally. Only onFailure keeps the row and shows an error toast. The
     * position captured at the menu click is used again when the response arrives.
     */
    private void deleteItem(final int position) {
        ConfirmDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(R.string.smart_plugs_list_delete_yes))
                .setCancel(getResources().getString(R.string.smart_plugs_list_delete_no))
                .setContent(getResources().getString(R.string.smart_plugs_list_delete_confirm))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        showTimeOutLoadinFramgmentWithErrorAlert();
                        ServerApi.getApi().getDeleteDoorBellCapCall(mData.get(position).getId(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                            @Override
                            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                closeTimeOutLoadinFramgmentWithErrorAlert();
                                mData.remove(position);
                                adapter.setData(mData);
                                adapter.notifyDataSetChanged();
                                // Shown explicitly when the last remaining row has just been
                                // removed.
                                if (mData.size() <= 0) {
                                    listviewEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                closeTimeOutLoadinFramgmentWithErrorAlert();
                                showErrorToast();
                            }
                        });

                    }
                })
                .preBuilder().show();
    }


    /**
     * Starts with an empty list so the adapter has data before any response. Each call discards
     * the records loaded earlier.
     */
    private void initList() {
        mData = new ArrayList<>();
        adapter = new DoorBellAdapter(getActivity(), mData);
        doorbellListview.setAdapter(adapter);
        showTimeOutLoadinFramgment();
        fetchFirstPage();
    }

    /**
     * Requests the first page. The current time goes in the same argument that loadMore fills with
     * the last record's time.
     */
    private void fetchFirstPage() {
        // the current time is passed in nanoseconds
        doorBellCall = ServerApi.getApi().getDoorBellCapCall(CommonDataUtil.getInstance().getCurrentDeviceId(), System.currentTimeMillis() * 1000000);
        doorBellCall.enqueue(new Callback<DoorBell>() {
            @Override
            public void onResponse(Call<DoorBell> call, Response<DoorBell> response) {
                DoorBell eneity = response.body();
                // response.body() is null on a non-success status, which is treated like an
                // empty result. An empty list leaves the empty view showing.
                if (eneity != null && eneity.getResult().size() > 0) {
                    mData.addAll(eneity.getResult());
                    adapter.setData(mData);
                    adapter.notifyDataSetChanged();
                    // The footer text is shown only once there are records to page after.
                    doorBellPulllayout.showLoadText();
                    listviewEmpty.setVisibility(View.GONE);
                }
                // The overlay closes on every outcome, with or without records.
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<DoorBell> call, Throwable t) {
                // The list stays as it was, so after a failed first load the empty view remains.
                closeLoadingFragment();
            }
        });
    }


    /**
     * Requests the records after the given record time and appends them. Each onResponse path and
     * onFailure finish the footer with loadmoreFinish, using code 0 or 1.
     */
    private void loadMore(long time) {
        doorBellCall = ServerApi.getApi().getDoorBellCapCall(CommonDataUtil.getInstance().getCurrentDeviceId(), time);
        doorBellCall.enqueue(new Callback<DoorBell>() {
            @Override
            public void onResponse(Call<DoorBell> call, Response<DoorBell> response) {
                DoorBell eneity = response.body();
                if (eneity != null && eneity.getResult().size() > 0) {
                    mData.addAll(eneity.getResult());
                    adapter.setData(mData);

                    adapter.notifyDataSetChanged();
                    listviewEmpty.setVisibility(View.GONE);
                    // loadmoreFinish(0) marks success and hides the footer right away. An empty
                    // page or a missing body finishes the footer in the branch below.
                    doorBellPulllayout.setDelayHide(false);
                    doorBellPulllayout.loadmoreFinish(0);
                } else {
                    // A missing body gets a delayed hide and code 1. A present but empty list gets
                    // code 0 with an immediate hide, the same as success. For example, a null body
                    // gives setDelayHide(true) and loadmoreFinish(1).
                    doorBellPulllayout.setDelayHide(eneity == null);
                    doorBellPulllayout.loadmoreFinish(eneity == null ? 1 : 0);
                }
                closeLoadingFragment();
            }

            @Override
            public void onFailure(Call<DoorBell> call, Throwable t) {
                closeLoadingFragment();
                // Cancelling the call in onDestroyView can report here after unbind has set
                // doorBellPulllayout to null, so the layout is checked before use.
                if (doorBellPulllayout == null) {
                    return;
                }
                doorBellPulllayout.setDelayHide(true);
                doorBellPulllayout.loadmoreFinish(1);
            }
        });
    }

    /**
     * Pulling down does nothing. Only pulling up starts a request.
     */
    private PullToRefreshLayout.RefreshListener refreshListener = new PullToRefreshLayout.RefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The recordtime of the last appended record is the cursor for the next page.
            loadMore(mData.get(mData.size() - 1).getRecordtime());
        }
    };

    @OnItemClick(com.syvazo.dinnet.R.id.door_bell_cap_listview)
    public void toView(int position) {
        getMainActivity().addCommonFragment(PhotoViewFragment.newInstance(ResponseDecoder.privateDownloadUrlWithDeadline("https://s.doorbell.example/" + mData.get(position).getImg())));
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {

        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (doorBellCall != null) {
            doorBellCall.cancel();
        }
        unbinder.unbind();
    }
}
