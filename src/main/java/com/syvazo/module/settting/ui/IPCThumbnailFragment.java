/*
 * Shows a grid of IPCData thumbnails. Picking one posts an IPCThumbnailClick carrying the grid
 * position on the default EventBus, and the fragment then removes itself. The list must be
 * supplied through setData before the view is created, because initData hands it to the adapter at
 * that moment. Views are bound in onCreateView and released in onDestroyView.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.model.IPCData;
import com.syvazo.model.IPCThumbnailClick;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.IPCThumbnailAdapter;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * IPC 缩略图页面
 */
public class IPCThumbnailFragment extends BaseFragment {

    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.ipc_thumbnail_gridview)
    GridView ipcThumbnailGridview;

    private Unbinder unbinder;
    IPCThumbnailAdapter adapter;
    /**
     * Read once by initData when the adapter is built; assigning a new list afterwards doesn't
     * reach the adapter already in the grid.
     */
    private ArrayList<IPCData> data;

    /**
     * No arguments bundle is set, so the caller must follow this with setData.
     */
    public static IPCThumbnailFragment newInstance() {
        IPCThumbnailFragment thumbnailFragment = new IPCThumbnailFragment();

        return thumbnailFragment;
    }

    public ArrayList<IPCData> getData() {
        return data;
    }

    public void setData(ArrayList<IPCData> data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.ipc_thumbnail_layout, container, false);
        // Binding has to come before initData, which dereferences the title and grid fields.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.device_managent_ip_camera));
        adapter=new IPCThumbnailAdapter(getDelegateActivity(),data);
        ipcThumbnailGridview.setAdapter(adapter);
        // The fade animations are handed to BaseFragment for its enter and exit transitions.
        setBaseEnterAnim(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
        setBaseOuterAnim(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
        ipcThumbnailGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is sent, so the subscriber has to resolve it against the same
                // list given to setData; the event is posted before removeSelf runs.
                EventBus.getDefault().post(new IPCThumbnailClick(position));
                removeSelf();
            }
        });
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; any later access to them in this fragment
        // sees null.
        unbinder.unbind();
    }

}
