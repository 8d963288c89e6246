/*
 * Full-screen pager over image URLs from the url_list extra, starting at the index in current. In
 * viewer_mode 1 a delete button is added to the title bar. ImagePagerAdapter inflates one page per
 * URL and loads it through ImageLoaderHelper with loading and progress listeners. The activity and
 * the adapter share the same URL list, so deleteCurrentPicture's removals show up in getCount
 * after notifyDataSetChanged. finishWithResult returns the remaining list with result code 700.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器界面。
 * <p/>
 */
public class BasePictureViewActivity extends BaseTitleActivity {

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private ImagePagerAdapter pagerAdapter;
    private DisplayImageOptions displayOptions;
    private List<String> imageUrls;
    /**
     * Start page from the current extra, and the index deleteCurrentPicture removes.
     */
    int currentIndex;
    /**
     * 1 adds the delete button; any other value, default 0, shows only the back button.
     */
    private int viewerMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_picture_viewer_ex);

        initPager();

        initTitleBar();
    }

    private void initTitleBar() {
        setTitleText("");

        getTitleBarView().setBackgroundResource(R.color.black);

        // 顶部样式
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new PictureSaveClickListener(this));

        // 删除按钮
        if (viewerMode == 1) {
            setRightButtonIcon(R.drawable.icon_delete_normal);
            getRightButton().setOnClickListener(new PictureMenuClickListener(this));

            //调整间距
            ImageButton btnRight = getRightButton();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)btnRight.getLayoutParams();
            // setMargins takes pixels, so this is a 5 px right margin with no padding. The cast
            // expects the button's parent to give margin layout params.
            layoutParams.setMargins(0, 0, 5, 0);
            btnRight.setLayoutParams(layoutParams);
            btnRight.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 读取参数并初始化图片翻页
     */
    private void initPager() {
        DisplayImageOptions options = AppImageOption
                .optionsWithFailureImage(R.drawable.black_empty);
        displayOptions = options;

        imageUrls = getIntent().getStringArrayListExtra("url_list");
        currentIndex = getIntent().getIntExtra("current", 0);
        viewerMode = getIntent().getIntExtra("viewer_mode", 0);

        // A missing extra gives an empty list, so the pager shows no pages.
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ImagePagerAdapter(this, imageUrls);
        viewPager.setAdapter(pagerAdapter);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.pagerIndicator);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(new PicturePageChangeListener(this));

        // The indicator shows only for more than one picture. With one or none, currentIndex is
        // not applied and page 0 is shown.
        if (imageUrls.size() > 1) {
            viewPager.setCurrentItem(currentIndex);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the shared URL list; each page is the inflated item layout itself.
     */
    class ImagePagerAdapter extends PagerAdapter {

        Activity activity;
        private List<String> imageUrls;

        public ImagePagerAdapter(Activity activity, List<String> imageUrls) {
            this.activity = activity;
            this.imageUrls = imageUrls;
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            // Inflated with no parent, then added at match-parent size so each page fills the
            // pager.
            View imageLayout = LayoutInflater.from(view.getContext()).inflate(
                    R.layout.layout_picture_viewer_ex_item, null);
            view.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView imageView = (ImageView) imageLayout
                    .findViewById(R.id.imageView);
            ProgressBar progressBar = (ProgressBar) imageLayout
                    .findViewById(R.id.progressLoading);
            TextView textView = (TextView) imageLayout
                    .findViewById(R.id.textView);

            String url = imageUrls.get(position);
            imageView.setOnClickListener(new PictureCloseClickListener(this));
            textView.setVisibility(View.GONE);

            // Load progress goes to the progress bar. The loading listener also gets textView,
            // which starts hidden.
            ImageLoaderHelper.displayImageWithAllListeners(url, imageView,
                    displayOptions, new PictureLoadingListener(this,
                            progressBar, textView),
                    new PictureProgressListener(this,
                            progressBar));

            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the inflated view, so removing it undoes instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which matters because
            // positions shift after a deletion.
            return POSITION_NONE;
        }

    }

    final void deleteCurrentPicture() {

        int imageCount = imageUrls.size();

        // Nothing left, so the empty list is returned.
        if (imageCount < 1) {
            finishWithResult();
            return;
        }
        // Deleting the last page moves to its left neighbour; otherwise the index stays and the
        // next picture takes its place. Example: with 3 pictures at index 2, 2 remain and the
        // index becomes 1; at index 0, 2 remain and the index stays 0.
        if (currentIndex == (imageCount - 1)) {//最后一张图片
            // Removing the only picture leaves an empty list, and the activity finishes with it.
            if (imageCount == 1) {
                imageUrls.remove(currentIndex);
                finishWithResult();
            } else {
                imageUrls.remove(currentIndex);
                //显示前一张图片
                currentIndex = currentIndex - 1;
            }
        } else {
            imageUrls.remove(currentIndex);
        }

        pagerAdapter.notifyDataSetChanged();
        viewPager.invalidate();

        // With one picture or none left, the indicator is hidden.
        if (imageUrls.size() > 1) {
            viewPager.setCurrentItem(currentIndex);
            pageIndicator.onPageSelected(currentIndex);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    final void finishWithResult() {
        Intent intent = new Intent();
        // The cast relies on the list being an ArrayList, either from getStringArrayListExtra or
        // built in initPager.
        intent.putExtra("activity_object",
                (Serializable) imageUrls);

        setResult(700, intent);
        finish();
    }
}
