// Stand-in for the BannerViewPager of lzj's gallery library (com.lzj.gallery.library), a custom fork
// with a 3-argument initBanner: not served by Maven Central. A FrameLayout holding a ViewPager of
// pictures loaded by Glide, each with the given bitmap (the poster's QR code) over its bottom-right
// corner. In gallery mode the neighbouring pages peek in at the sides.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends FrameLayout {

    public interface OnClickBannerListener {
        void onBannerClick(int position);

        void onSelectedPosition(int position);
    }

    private final ViewPager viewPager;
    private final List<String> urls = new ArrayList<>();
    private boolean gallery;
    private Bitmap overlay;
    private int pageMargin;
    private int sidePadding;
    private int cornerRadius;
    private OnClickBannerListener listener;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onSelectedPosition(position);
                }
            }
        });
    }

    /** The picture urls, whether neighbours peek in, and the bitmap drawn over every page (may be null). */
    public BannerViewPager initBanner(List<String> urlList, boolean isGallery, Bitmap overlayBitmap) {
        urls.clear();
        if (urlList != null) {
            urls.addAll(urlList);
        }
        gallery = isGallery;
        overlay = overlayBitmap;
        return this;
    }

    /** The gap between pages and, in gallery mode, how far the neighbours show at each side. */
    public BannerViewPager addPageMargin(int pageMargin, int sidePadding) {
        this.pageMargin = pageMargin;
        this.sidePadding = sidePadding;
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    /** Applies the configuration and shows the pages from the first. */
    public BannerViewPager finishConfig() {
        viewPager.setPageMargin(pageMargin);
        int padding = gallery ? sidePadding : 0;
        viewPager.setPadding(padding, 0, padding, 0);
        viewPager.setOffscreenPageLimit(gallery ? 2 : 1);
        viewPager.setAdapter(new BannerAdapter());
        return this;
    }

    /** Also reports the page shown now, if any, as selected. */
    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
        if (listener != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            listener.onSelectedPosition(viewPager.getCurrentItem());
        }
        return this;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            FrameLayout page = new FrameLayout(context);
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (cornerRadius > 0) {
                Glide.with(context).load(urls.get(position)).transform(new CenterCrop(), new RoundedCorners(cornerRadius)).into(picture);
            } else {
                Glide.with(context).load(urls.get(position)).centerCrop().into(picture);
            }
            if (overlay != null) {
                ImageView code = new ImageView(context);
                code.setImageBitmap(overlay);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
                params.setMargins(0, 0, pageMargin + cornerRadius, pageMargin + cornerRadius);
                page.addView(code, params);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
