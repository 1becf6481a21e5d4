/*
 * Pager adapter whose pages are all built up front by setImageUrls: each ad entry gets a full-size
 * RelativeLayout holding a centered ImageView, and Universal Image Loader fills it from the
 * entry's image URL. The paging callbacks then just add and remove these stored views by position.
 * isViewFromObject compares identity because each page object is its view.
 */
package com.syvazo.module.ad;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvazo.model.AdEntry;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdPagerAdapter extends PagerAdapter {
    /**
     * setImageUrls appends to this list without clearing it, so calling it twice doubles the
     * pages.
     */
    ArrayList<View> views = new ArrayList<>();
    AdEntry adEntry;
    private Activity activity;
    private float scale = 0.635f;

    public AdPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same view instance is removed, so instantiateItem can add it again later.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that is still attached elsewhere cannot be added, so destroyItem must have
        // removed it first.
        container.addView(views.get(position));
        return views.get(position);
    }

    public void setImageUrls(AdEntry bannerUrl) {
        this.adEntry = bannerUrl;
        // Example: a 1080px-wide display at density 3 gives 1080 - 90 = 990px. The height below is
        // then (int)(990 / 0.635) = 1559px, so the banner is taller than it is wide.
        int bannerWidth = activity.getWindowManager().getDefaultDisplay().getWidth() - dp2px(30);
        for (int i = 0; i < bannerUrl.getResult().size(); i++) {
            RelativeLayout parentLayout = new RelativeLayout(activity);
            parentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            // banner height follows a fixed aspect ratio of the width
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidth, (int) ((bannerWidth /
                    0.635)));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(layoutParams);
            // FIT_XY stretches the image to fill the box exactly and ignores its own proportions.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // displayImage loads the image asynchronously, so the page appears before its image
            // arrives.
            ImageLoader.getInstance().displayImage(bannerUrl.getResult().get(i).getImg(), imageView);
            parentLayout.addView(imageView);
            views.add(parentLayout);

        }
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the display density and truncates the result; at density 3,
        // 30dp becomes 90px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
