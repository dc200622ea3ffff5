/*
 * Shows the images passed in the launching Intent as swipeable full-screen pages. onCreate reads
 * the "DATA" parcelable list into imgList, or an empty list when it is absent, then builds a
 * ViewPager in code and opens it at the "position" extra. The inner adapter reads the same imgList
 * field, so the field is set before setAdapter. Each page is an ImageView that Glide fills from
 * Config.IMAGE_Url joined to the bean's save path.
 */
package com.zallevik.android.frystock.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.bean.ImgListBean;
import com.zallevik.android.frystock.config.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the "DATA" images one a page, starting at "position".
 */
public class ImageViewActivity extends BaseActivity {
    /**
     * Set once in onCreate and non-null from then on; the adapter takes its page count and its
     * pages from it.
     */
    private List<ImgListBean> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgList = getIntent().getParcelableArrayListExtra("DATA");
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        ViewPager viewPager = new ViewPager(this);
        // A ViewPager built in code has no id until one is set, and a view without an id does not
        // save or restore its state.
        viewPager.setId(R.id.mViewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(viewPager);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The URL joins with a slash, so a base "X" and save path "a/b.jpg" give "X/a/b.jpg".
            // The same placeholder shows while loading and on failure.
            Glide.with(ImageViewActivity.this).load(Config.IMAGE_Url + "/" + imgList.get(position).getSavePath())
                    .placeholder(R.mipmap.zhanwei).error(R.mipmap.zhanwei).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the ImageView itself, because instantiateItem returns it, which
            // is what isViewFromObject's identity check relies on.
            container.removeView((View) object);
        }
    }
}
