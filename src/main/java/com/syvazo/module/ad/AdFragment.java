/*
 * Shows a swipeable ad banner with one indicator dot per page, built from an ad list cached as
 * JSON in SharedPrefs under "ad_list". After the views are bound, initData creates the adapter and
 * installs a page listener that keeps the dots in step with the current page. If the cache entry
 * exists, it parses the entry into an AdEntry, passes it to the adapter and adds one dot per
 * result entry. The close button removes the fragment.
 */
package com.syvazo.module.ad;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.syvazo.dinnet.R;
import com.syvazo.model.AdEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.SharedPrefs;

public class AdFragment extends BaseFragment {
    @BindView(R.id.ad_viewpager)
    MainFragmentViewPager adViewpager;
    @BindView(R.id.ad_del_btn)
    ImageView adDelBtn;
    @BindView(R.id.ad_viewpager_dots)
    LinearLayout adViewpagerDots;
    private Unbinder unbinder;

    public static AdFragment newInstance() {
        return new AdFragment();
    }

    public AdFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view that super produces is not used; this fragment returns the layout it inflates
        // itself.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.ad_layout, container, false);
        // Binding must come before initData, which reads adViewpager and adViewpagerDots.
        unbinder = ButterKnife.bind(this, rootView);

        initData();

        return rootView;
    }

    private AdPagerAdapter adapter;

    @Override
    public void initData() {
        // The adapter needs an Activity to measure the window width and to create its page views.
        adapter = new AdPagerAdapter(getDelegateActivity());
        adViewpager.setCanSlide(true);
        adViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is recolored on each selection. For example, with 3 dots and position
                // 1, dot 1 turns active and dots 0 and 2 inactive. This assumes the dots are in
                // page order.
                for (int i = 0; i < adViewpagerDots.getChildCount(); i++) {
                    if (i == position) {
                        ((ImageView) adViewpagerDots.getChildAt(i)).setImageResource(R.drawable.icon_adpage_pagecontrol_active);
                    } else {
                        ((ImageView) adViewpagerDots.getChildAt(i)).setImageResource(R.drawable.icon_adpage_pagecontrol_inactive);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Until setImageUrls fills it, the adapter reports 0 pages, so notifyDataSetChanged below
        // is what makes the pager show the ads.
        adViewpager.setAdapter(adapter);
        // With no cached list, the pager stays empty and no dots are added.
        if (SharedPrefs.Exists("ad_list")) {

            AdEntry adEntry = JSON.parseObject(SharedPrefs.Str("ad_list"), AdEntry.class);

            adapter.setImageUrls(adEntry);
            adapter.notifyDataSetChanged();


            // One wrap-content params object is shared by every dot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < adEntry.getResult().size(); i++) {
                ImageView imageView = new ImageView(getDelegateActivity());
                // A 10dp right padding spaces the dots apart.
                imageView.setPadding(0, 0, DisplayUtil.dip2px(getDelegateActivity(),
                        10.0F), 0);
                // The first dot starts active, which matches the pager's initial page 0.
                if (i == 0) {
                    imageView.setImageResource(R.drawable
                            .icon_adpage_pagecontrol_active);
                } else {
                    imageView.setImageResource(R.drawable.icon_adpage_pagecontrol_inactive);
                }
                adViewpagerDots.addView(imageView, params);
            }
        }


    }


    /**
     * The click reaches toDel through the debounced listener set in AdFragment_ViewBinding.
     */
    @OnClick(R.id.ad_del_btn)
    public void toDel() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is always assigned in onCreateView, and unbinding clears the bound fields and
        // the close-button listener.
        unbinder.unbind();
    }
}
