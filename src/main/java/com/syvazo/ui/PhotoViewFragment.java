/*
 * A full-screen image viewer. newInstance stores the image URL in the fragment's arguments.
 * onCreateView inflates the layout, binds the PhotoView field with ButterKnife and then calls
 * initData, which loads the URL into the view through Universal Image Loader. Tapping the image
 * calls removeSelf, and onDestroyView releases the bindings made in onCreateView.
 */
package com.syvazo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoViewFragment extends BaseFragment {
    @BindView(R.id.photoview)
    PhotoView photoview;

    /**
     * The URL is kept in the arguments Bundle rather than a field so that it survives when the
     * system re-creates the fragment; initData reads it back from there.
     */
    public static PhotoViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        PhotoViewFragment myInfoFragment = new PhotoViewFragment();
        myInfoFragment.setArguments(args);
        return myInfoFragment;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.photoview_layout, container, false);
        // Binding has to happen before initData, because photoview stays null until then; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        // A null or empty URL leaves the view blank. getArguments() is dereferenced directly,
        // which works when the fragment was built through newInstance.
        if (!TextUtils.isEmpty(getArguments().getString("url"))) {
            ImageLoader.getInstance().displayImage(getArguments().getString("url"), photoview);
        }
    }

    @OnClick(R.id.photoview)
    public void toClose() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view reference and the click listener; a second call on the same binding
        // throws.
        unbinder.unbind();
    }
}
