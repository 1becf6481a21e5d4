/*
 * Shows a list of switch devices that merges the stored collected list with live status reports
 * from SwitchBotController, and lets the user collect, uncollect, switch and rename entries. The
 * controller pushes reports through statusListener, and user actions go through the adapter
 * listeners. Both edit mData in place, and then either notify the adapter or call refreshList,
 * which re-sorts collected entries to the front first. initData must run first, from onCreateView,
 * because it builds mData, the adapter and the presenter. getData runs only after the enter
 * animation, and scanning follows onEnterFragment and onPauseFragment. Two 20-second timers bound
 * the wait: one for the first results and one for each control request.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.model.SwitchBotEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.SwitchBotAdapter;
import com.syvazo.module.settting.ui.switchbot.SwitchBotController;
import com.syvazo.ui.LineGridView;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.Logger;
import com.rinfon.bridge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SwitchBotListFragment extends BaseFragment {

    @BindView(R.id.common_bar)
    RelativeLayout commonBar;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.common_bar_right)
    ImageView tvToEdit;
    @BindView(com.syvazo.dinnet.R.id.switch_bot_list)
    LineGridView switchBotList;
    @BindView(com.syvazo.dinnet.R.id.listview_empty)
    LocalTextView listviewEmpty;
    @BindView(com.syvazo.dinnet.R.id.img_loading)
    ImageView imgLoading;
    @BindView(com.syvazo.dinnet.R.id.tv_edit_done)
    LocalTextView tvEditDone;
    @BindView(com.syvazo.dinnet.R.id.ly_collect_tip)
    LinearLayout lyCollectTip;
    @BindView(com.syvazo.dinnet.R.id.tv_collect_tip)
    LocalTextView tvCollectTip;

    /**
     * Holds every listed entry, collected or only reported by a scan, in display order. The
     * callbacks look entries up with contains and indexOf on the key from findEntry, so they match
     * by id.
     */
    private ArrayList<SwitchBotEntry> mData;

    private SwitchBotAdapter adapter;

    /**
     * Created in initData. It is the source of status events and the endpoint for collect, delete
     * and control requests, so any use before initData would find it null.
     */
    private SwitchBotController presenter;

    private Unbinder unbinder;

    /**
     * Sorts mData on the main thread and delivers completion on the main thread. It is cold, so
     * every refreshList call re-runs the sort. bindToLifecycle drops the result once the view
     * lifecycle ends.
     */
    private Observable<Void> sortTask = Observable.create(new Observable.OnSubscribe<Void>() {
        @Override
        public void call(Subscriber<? super Void> subscriber) {
            subscriber.onNext(sortData());
            subscriber.onCompleted();
        }
    }).subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle());

    /**
     * Receives pushes from the controller and updates mData. Each method patches entries by id
     * rather than replacing the list, so flags set locally (collected, loading) survive reports.
     */
    private SwitchBotController.StatusListener statusListener = new SwitchBotController.StatusListener() {
        @Override
        public void onStatusChanged(ArrayList<SwitchBotEntry> entries) {
            // First pass: entries already listed take the reported mode and on state and lose the
            // loading, offline and no-status flags. Unknown entries are appended as uncollected.
            for (int i = 0; i < entries.size(); i++) {
                if (mData.contains(entries.get(i))) {
                    mData.get(mData.indexOf(entries.get(i)))
                            .setOneBtn(entries.get(i).isOneBtn())
                            .setNoStatus(false)
                            .setLoading(false)
                            .setOffline(false)
                            .setOn(entries.get(i).isOn());
                } else {
                    entries.get(i).setCollected(false);
                    mData.add(entries.get(i));
                }
            }
            // Second pass over entries the report did not mention. Collected ones stay but are
            // marked offline; uncollected ones are dropped. The i-- is needed because remove
            // shifts the next element into slot i. Example: mData [A collected, B, C] with a
            // report of [C]: A goes offline, B is removed at i=1, i returns to 0 and then 1, so C
            // is still checked.
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setNoStatus(false);
                if (!entries.contains(mData.get(i))) {
                    if (mData.get(i).isCollected()) {
                        mData.get(i).setOffline(true);
                    } else {
                        mData.remove(mData.get(i));
                        i--;
                    }
                }
            }
            refreshList();
            // With an empty result the spinner keeps turning, and the 20-second timer in initData
            // decides when to give up.
            if(mData.size() > 0){
                imgLoading.clearAnimation();
                imgLoading.setVisibility(View.GONE);
            }

        }

        @Override
        public void onCollectedSwitchBot(String id) {
            // The edit button is shown at once, even when the entry turns out to be collected
            // already.
            tvToEdit.setVisibility(View.VISIBLE);
            // An id not yet in the list gets a placeholder entry with this id, so later lookups
            // by this id will find it.
            if (mData.contains(findEntry(id))) {
                int index = mData.indexOf(findEntry(id));
                // Already collected: nothing changes, so the re-sort and redraw are skipped.
                if (mData.get(index).isCollected()) {
                    return;
                } else {
                    mData.get(index)
                            .setCollected(true);
                    refreshList();
                }
            } else {
                SwitchBotEntry entry = new SwitchBotEntry();
                entry.setNoStatus(false).setCollected(true).setId(id);
                mData.add(entry);
                refreshList();
            }
        }

        @Override
        public void onDeleteSwitchBot(String id) {
            // Stays true only if no collected entry remains after the change. The check runs even
            // when the id was not listed.
            boolean isDelete = true;
            if (mData.contains(findEntry(id))) {
                int index = mData.indexOf(findEntry(id));
                if (mData.get(index).isCollected()) {
                    mData.get(index).setCollected(false);
                    refreshList();
                }
            }
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isCollected()) {
                    isDelete = false;
                    break;
                }
            }
            // With nothing collected left there is nothing to edit, so the edit button is hidden.
            if (isDelete) {
                tvToEdit.setVisibility(View.GONE);
            }
        }

        @Override
        public void onChangeSwitchBotName(String id, String name) {
            if (mData.contains(findEntry(id))) {
                int index =  mData.indexOf(findEntry(id));
                // Only the adapter is notified, with no re-sort, because sortData orders by the
                // collected flag alone and a name does not change it.
                if (mData.get(index).getName().equals(name)) {
                    return ;
                } else {
                    mData.get(index).setName(name);
                    adapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onChangeSwitchBotStatus(String id, boolean isOneBtn, boolean isOn) {
            if (mData.contains(findEntry(id))) {
                int index = mData.indexOf(findEntry(id));
                // A status report answers a pending control request, so the 20-second timeout for
                // this id is cancelled along with the loading flag.
                if (mData.get(index).isLoading()) {
                    loadingSubscriptions.get(id).unsubscribe();
                }
                mData.get(index).setOn(isOn)
                        .setLoading(false)
                        .setNoStatus(false)
                        .setOffline(false)
                        .setOneBtn(isOneBtn);
                adapter.notifyDataSetChanged();
            } else {
                // A status for an unknown id adds an uncollected entry, and refreshList keeps it
                // behind the collected ones.
                SwitchBotEntry entry = new SwitchBotEntry();
                entry.setNoStatus(false).setOneBtn(isOneBtn).setOn(isOn).setId(id).setOffline(false).setCollected(false);
                mData.add(entry);
                refreshList();
            }
            // Any status report proves the scan is producing data, so the spinner is stopped.
            if (imgLoading.getVisibility() != View.GONE) {
                imgLoading.setVisibility(View.GONE);
                imgLoading.clearAnimation();
            }

        }
    };


    /**
     * Mirrors the adapter's edit flag. toEdit and toEditDone change both together.
     */
    private boolean editMode = false;
    /**
     * One shared instance that findEntry rewrites on every call. Its result must be used before
     * the next findEntry call, and it must never be added to mData.
     */
    private SwitchBotEntry lookupEntry = new SwitchBotEntry();

    /**
     * Maps an id to its pending control timeout from startLoading. A later startLoading for the
     * same id overwrites the mapping, and entries are not removed here after cancelling.
     */
    private Map<String, Subscription> loadingSubscriptions = new HashMap<>();


    public static SwitchBotListFragment newInstance() {
        return new SwitchBotListFragment();
    }

    /**
     * Views are bound before initData, because initData writes to the bound fields straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.switch_bot_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        tvCollectTip.setLocalText(getResources().getString(R.string.switch_bot_collect_tip));
        commonBarTitle.setLocalText(getResources().getString(R.string.switch_bot));
        listviewEmpty.setLocalText("");
        tvEditDone.setLocalText(getResources().getString(R.string.smart_plugin_edit_finish));
        mData = new ArrayList<>();
        adapter = new SwitchBotAdapter(mData);
        switchBotList.setAdapter(adapter);
        // An uncollected entry is marked collected locally as soon as the request is sent, without
        // waiting for its result, and then re-sorted to the front. Tapping a collected entry asks
        // for confirmation first.
        adapter.setCollectListener(new SwitchBotAdapter.CollectListener() {
            @Override
            public void onCollectChange(int position) {
                if (!mData.get(position).isCollected()) {
                    addToCollection(mData.get(position).getId(), mData.get(position).getName());
                    mData.get(position).setCollected(true);
                    refreshList();
                    adapter.notifyDataSetChanged();
                } else {
                    confirmDelete(mData.get(position).getId(), mData.get(position).getName(), position);

                }
            }
        });
        // Marks the entry as loading, starts its 20-second timeout, and sends the command. The
        // result callbacks look the entry up again by id, because a re-sort may have moved it away
        // from the tapped position.
        adapter.setControlListener(new SwitchBotAdapter.ControlListener() {
            @Override
            public void onControl(final int position, final boolean isOn) {
                mData.get(position).setLoading(true);
                mData.get(position).setLoadingOn(isOn);
                startLoading(mData.get(position).getId());

                // One-button mode always sends "press". Otherwise the requested state picks the
                // value: for example isOneBtn false and isOn true gives "on".
                String value = mData.get(position).isOneBtn() ? "press" : isOn ? "on" : "off";

                presenter.controlSwitchBot(mData.get(position).getId(), value, new SwitchBotController.ConnectCallback() {
                    @Override
                    public void onSuccess(String id) {
                        int index = mData.indexOf(findEntry(id));
                        // The result is applied only while the entry is still loading. A reply
                        // that arrives after the timeout has cleared the flag, or after a status
                        // report has done so, is ignored.
                        if (index>= 0 && mData.get(index).isLoading()) {
                            mData.get(index).setLoading(false).setOn(isOn);
                            adapter.notifyDataSetChanged();
                            loadingSubscriptions.get(id).unsubscribe();

                        }
                    }

                    @Override
                    public void onFail(String id) {
                        int index = mData.indexOf(findEntry(id));
                        // On failure only the loading flag is cleared, so the switch shows its
                        // previous on state again.
                        if (index >= 0 && mData.get(index).isLoading()) {
                            mData.get(index).setLoading(false);
                            adapter.notifyDataSetChanged();
                            loadingSubscriptions.get(id).unsubscribe();

                        }

                    }
                });
                // Redraws at once so the loading state shows while the request is pending.
                adapter.notifyDataSetChanged();
            }
        });
        switchBotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing outside edit mode, and in edit mode only collected entries open
                // the settings page.
                if (adapter.isEditMode()) {
                    if (mData.get(position).isCollected()) {
                        Logger.d(TAG, "点击了编辑");
                        // The builder carries the entry's current id, name, mode and offline flag
                        // into the settings page.
                        Builder builder = new Builder();
                        builder.setId(mData.get(position).getId())
                                .setName(mData.get(position).getName())
                                .setBtnOne(mData.get(position).isOneBtn())
                                .setOffline(mData.get(position).isOffline()).setShowwave(true);
                        SwitchBotSettingFragment fragment = SwitchBotSettingFragment.newInstance(builder);
                        fragment.setSettingListener(new SwitchBotSettingFragment.SettingListener() {
                            @Override
                            public void onChangeName(String id, String name) {
                                if(mData.contains(findEntry(id))){
                                    // A new entry with the id serves as the lookup key here, so
                                    // the shared lookupEntry is not involved.
                                    mData.get(mData.indexOf(new SwitchBotEntry().setId(id))).setName(name);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onChangeMode(String id, boolean isOneBtn) {
                                if(mData.contains(findEntry(id))){
                                    mData.get(mData.indexOf(new SwitchBotEntry().setId(id))).setOneBtn(isOneBtn);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                        // Opening the settings page also leaves edit mode, so the list is back in
                        // normal mode on return.
                        getDelegateActivity().addCommonFragment(fragment);
                        toEditDone();

                    }
                }
            }
        });
        // The list shows listviewEmpty when it has no rows, but the view starts hidden with empty
        // text. The text only appears if the first timer below finds no data.
        switchBotList.setEmptyView(listviewEmpty);
        tvEditDone.setVisibility(View.GONE);
        tvToEdit.setVisibility(View.GONE);
        listviewEmpty.setVisibility(View.GONE);

        presenter = new SwitchBotController();
        presenter.setStatusChangeListener(statusListener);
        updateCollectTip();
        // The spinner turns with a linear interpolator for a steady speed until a report or the
        // timer stops it.
        Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotation);
        loadingAnim.setInterpolator(new LinearInterpolator());
        imgLoading.startAnimation(loadingAnim);
        // Waits once for 20 seconds. If the spinner is still visible by then, no status has
        // arrived, so it is stopped, and the no-data text is shown when mData is empty.
        // bindToLifecycle drops the tick if the view is gone.
        Observable.interval(20000, TimeUnit.MILLISECONDS)
                .take(1)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object object) {
                        Logger.d(TAG, "bot test timeout");
                        if (imgLoading.getVisibility() != View.GONE) {
                            imgLoading.setVisibility(View.GONE);
                            imgLoading.clearAnimation();
                            if (mData.size() <= 0) {
                                listviewEmpty.setVisibility(View.VISIBLE);
                                listviewEmpty.setLocalText(getResources().getString(R.string.switch_bot_list_not_data));
                            }
                        }
                    }
                });
    }

    /**
     * Clears the presenter and drops the listener field before unbinding the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.clear();
        }
        if (statusListener != null) {
            statusListener = null;
        }
        unbinder.unbind();
    }

    /**
     * Loading the collected list waits until the enter animation ends.
     */
    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        getData();
    }

    @OnClick(R.id.common_bar_back)
    public void toBack() {
        removeSelf();

    }

    /**
     * Puts the adapter into edit mode and swaps the edit button for the done button.
     */
    @OnClick(R.id.common_bar_right)
    public void toEdit() {
        editMode = true;
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        tvToEdit.setVisibility(View.GONE);
        tvEditDone.setVisibility(View.VISIBLE);

    }

    /**
     * Reverses toEdit. It is also called after opening a settings page.
     */
    @OnClick(R.id.tv_edit_done)
    public void toEditDone() {
        editMode = false;
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        tvToEdit.setVisibility(View.VISIBLE);
        tvEditDone.setVisibility(View.GONE);
    }

    /**
     * The tip shows while the presenter says it should. A tap hides it and tells the presenter,
     * which decides whether it shows again.
     */
    private void updateCollectTip() {
        if (presenter.isShowCollectTip()) {
            lyCollectTip.setVisibility(View.VISIBLE);
            lyCollectTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.disappearCollectTip();
                    lyCollectTip.setVisibility(View.GONE);
                }
            });
        } else {
            lyCollectTip.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the stored collected list. It runs after initData, so status reports may already
     * have filled mData.
     */
    private void getData() {
        presenter.getCollectedList(new SwitchBotController.ListCallback() {
            @Override
            public void onSuccess(ArrayList<SwitchBotEntry> entries) {
                // Collected entries already listed by an earlier status report are merged by id
                // and take their stored name; the others are appended.
                if (entries.size() > 0) {
                    // A non-empty collected list means there is something to edit.
                    tvToEdit.setVisibility(View.VISIBLE);
                    for (SwitchBotEntry entry : entries) {
                        int index = mData.indexOf(entry);
                        if (index >= 0) {
                            mData.get(index).setCollected(true).setName(entry.getName());
                        } else {
                            mData.add(entry);
                        }
                    }
                    // Only the adapter is notified here, without refreshList, so appended
                    // collected entries stay where they were added until the next re-sort.
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty stored list keeps the empty view hidden, leaving the spinner and
                    // the first timer to decide what shows.
                    listviewEmpty.setVisibility(View.GONE);
                }

            }

            @Override
            public void fail() {

            }
        });
    }

    // Collected entries are sorted before the others.
    private Void sortData() {
        // Returns a null Void, which becomes the single onNext value of sortTask.
        if (mData.isEmpty()) {
            return null;
        }
        // Collections.sort is stable, so each group keeps its existing order.
        Collections.sort(mData, new Comparator<SwitchBotEntry>() {
            @Override
            public int compare(SwitchBotEntry o1, SwitchBotEntry o2) {
                // Maps collected to 0 and uncollected to 1. Example: collected o1 against
                // uncollected o2 gives 0 - 1 = -1, so o1 comes first; two entries of the same
                // group give 0.
                return (o1.isCollected() ? 0 : 1) - (o2.isCollected() ? 0 : 1);
            }
        });
        return null;
    }

    private void refreshList() {
        // Each call makes a new subscription, and sorts of the same list run one after another on
        // the main thread. onCompleted is already on the main thread; runOnUiThread then runs the
        // notify inline.
        sortTask.subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    // Reuses one entry as a key for lookups by id in mData.
    private SwitchBotEntry findEntry(String id) {
        lookupEntry.setId(id);
        return lookupEntry;
    }

    /**
     * Shows the edit button at once. Success and failure are only logged and the local collected
     * flag is never rolled back.
     */
    private void addToCollection(String id, String name) {
        tvToEdit.setVisibility(View.VISIBLE);
        presenter.collectSwitchBot(id, name, new SwitchBotController.ResultCallback() {
            @Override
            public void onSuccess() {
                Logger.d(TAG, "收藏成功");
            }

            @Override
            public void onFail() {
                Logger.d(TAG, "收藏失败");
            }
        });

    }

    /**
     * Position, id and name are captured when the dialog opens and used only on OK. Cancel leaves
     * everything as it was.
     */
    private void confirmDelete(final String id, final String name, final int position) {
        ConfirmDialog.createBuilder(getMainActivity())
                .setOk(getResources().getString(R.string.Confirm))
                .setCancel(getResources().getString(R.string.Cancel))
                .setContent(getResources().getString(R.string.switch_bot_delete_tip))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        // The dialog captured a position that may be stale after a re-sort. If the
                        // id no longer sits at that position, it is found by id instead; the
                        // delete request is sent in both branches.
                        if (position < mData.size() && id.equals(mData.get(position).getId())){
                            mData.get(position).setCollected(false);
                            refreshList();
                            adapter.notifyDataSetChanged();
                            // The delete result is only logged, and the entry stays uncollected
                            // locally either way.
                            presenter.deleteSwitchBot(id, name, new SwitchBotController.ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    Logger.d(TAG, "删除成功");
                                }

                                @Override
                                public void onFail() {
                                    Logger.d(TAG, "删除失败");
                                }
                            });
                            // Same check as in onDeleteSwitchBot: with no collected entry left,
                            // the edit button is hidden.
                            boolean isDelete = true;
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).isCollected()) {
                                    isDelete = false;
                                    break;
                                }
                            }
                            if (isDelete) {
                                tvToEdit.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // Fallback by id when the entry has moved. If the id is gone from mData,
                        // only the delete request is sent.
                        if (mData.contains(findEntry(id))) {
                            mData.get(mData.indexOf(findEntry(id))).setCollected(false);
                            refreshList();
                            adapter.notifyDataSetChanged();
                        }
                        presenter.deleteSwitchBot(id, name, new SwitchBotController.ResultCallback() {
                            @Override
                            public void onSuccess() {
                                Logger.d(TAG, "删除成功");
                            }

                            @Override
                            public void onFail() {
                                Logger.d(TAG, "删除失败");
                            }
                        });

                    }
                })
                .preBuilder()
                .show();
    }

    /**
     * Starts a one-shot 20-second timeout for a control request and records it under the id, so a
     * reply or status report can cancel it.
     */
    public void startLoading(String id) {
        Subscription subscription =
                Observable.interval(20000, TimeUnit.MILLISECONDS)
                .take(1)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object object) {
                        Logger.d(TAG, "bot test timeout");
                        // If the entry is still loading when the timer fires, the request is
                        // treated as failed by clearing the loading flag. The on state is left
                        // unchanged.
                        if (mData.contains(findEntry(id))) {
                            int index = mData.indexOf(findEntry(id));
                            if (mData.get(index).isLoading()) {
                                mData.get(index).setLoading(false);
                                adapter.notifyDataSetChanged();
                            }
                            unsubscribe();
                        }
                    }
                });

        loadingSubscriptions.put(id, subscription);

    }

    /**
     * Stops the controller's scan timer while the fragment is in the background.
     */
    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        if (presenter != null) {
            presenter.closeScanTimer();
        }
    }

    /**
     * Restarts scanning on entering the fragment, through the controller's
     * startScanTimerAndDisconnect.
     */
    @Override
    public void onEnterFragment() {
        super.onEnterFragment();
        if (presenter != null) {
            presenter.startScanTimerAndDisconnect();
        }
    }



}
