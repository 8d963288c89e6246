/*
 * Pages through one or more images with left and right swipes. URLs come from the "pictureUrlList"
 * extra and the start index from "pictureCurrent". A missing list becomes empty. With one image or
 * none, the page indicator is hidden, the start index is not applied, and the title stays "查看图片".
 * With more, the title shows a position such as "2/5". PictureAdapter builds one page view per URL
 * and loads each image with an options set that falls back to a failure image.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览图片Activity
 * 
 * 加载一个或多个图片，可左右滑动以切换不同的图片。
 */
public class PictureViewerExActivity extends BaseTitleActivity {
    final static String logTag = PictureViewerExActivity.class.getSimpleName();
    private List<String> pictureUrls;
    private CirclePageIndicator pageIndicator;
    private ViewPager pager;
    private DisplayImageOptions displayOptions;
    /**
     * Zero-based page index; updatePageTitle shows it plus one.
     */
    int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_picture_viewer_ex);
        setTitleText("查看图片");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new PictureViewerExCloseListener(this));
        // Shared by every page the adapter builds, so all failed loads show the same image.
        displayOptions = AppImageOption.optionsWithFailureImage(R.drawable.black_empty);

        pictureUrls = getIntent().getStringArrayListExtra("pictureUrlList");
        currentIndex = getIntent().getIntExtra("pictureCurrent", 0);
        if (pictureUrls == null) {
            pictureUrls = new ArrayList<String>();
        }
        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new PictureAdapter(this, pictureUrls));
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pagerIndicator);
        pageIndicator.setViewPager(pager);
        // Page changes are heard through the indicator, since setViewPager binds the indicator to
        // the pager.
        pageIndicator.setOnPageChangeListener(new PictureViewerExPageListener(this));
        if (pictureUrls.size() > 1) {
            // Applied only for more than one image; a lone image always stays at 0, whatever index
            // was passed.
            pager.setCurrentItem(currentIndex);
            updatePageTitle();
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void updatePageTitle() {
        if (pictureUrls.size() > 1) {
            // Turns the zero-based index into a 1-based count, e.g. index 2 of 5 URLs gives "3/5".
            setTitleText(String.format("%s/%s", (currentIndex + 1), pictureUrls.size()));
        }
    }

    /**
     * 图片页面的PagerAdapter，包括页面布局和进度显示
     *
     */
    class PictureAdapter extends PagerAdapter {

        Activity activity;
        /**
         * The same list the activity holds, not a copy.
         */
        private List<String> urls;

        public PictureAdapter(Activity activity, List<String> urls) {
            this.activity = activity;
            this.urls = urls;
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger.debug(logTag, String.format("PictureItemAdapter.instantiateItem %s", position));
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflated without a parent and then added with MATCH_PARENT in both directions, so
            // each page fills the pager.
            View view = inflater.inflate(R.layout.layout_picture_viewer_ex_item, null);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressLoading);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            // Throws if position is outside the list, but getCount keeps the pager within range.
            String url = urls.get(position);

            Logger.debug(logTag, String.format("DisplayImage on %s", imageView));
            imageView.setOnClickListener(new PictureViewerExInnerCloseListener(this));
            // Hidden for each new page; the load listener gets this view along with the progress
            // bar.
            textView.setVisibility(View.GONE);

            ImageLoaderHelper.displayImageWithAllListeners(url, imageView, displayOptions,
                    new PictureViewerExLoadListener(this, progress, textView),
                    new PictureViewerExProgressListener(this, progress));
            Logger.debug(logTag, String.format("PictureItemAdapter.instantiateItem %s return %s", position, view));
            // The page view itself is the key object, which is why isViewFromObject compares views
            // with equals.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            Logger.debug(logTag, String.format("PictureItemAdapter.destroyItem %s %s", position, view));
            // Removes the view that instantiateItem added, so pages the pager drops are freed.
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v.equals(o);
        }
    }
}
