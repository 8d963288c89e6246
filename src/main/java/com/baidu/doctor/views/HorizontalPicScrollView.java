/*
 * Shows up to five picture thumbnails in a horizontally scrolling row inflated from
 * view_horizontal_list_view, in one of two modes. setPicModifyMode stores at most the first five
 * items and calls updatePicButtons. That method shows one slot per picture, plus a trailing
 * add-picture slot while fewer than five are present, and then setPicClickListeners gives all five
 * slots listeners. setPicDisplayMode stores the list the same way and calls showPicDisplay, which
 * shows only the slots that hold a picture. Both paths read the shared picList and imageOptions,
 * so initViews must have run first; both constructors call it.
 */
package com.baidu.doctor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPicScrollView extends LinearLayout {

    /**
     * Five fixed slots; positions 0 to 4 map to picOne to picFive in getPicView and in both render
     * paths.
     */
    private ImageView picOne;
    private ImageView picTwo;
    private ImageView picThree;
    private ImageView picFour;
    private ImageView picFive;
    /**
     * Capped at five items by both setters, and null input becomes an empty list; read by
     * getImageUrlList and by both render paths.
     */
    private List<PictureItem> picList;
    OnPicClickListener listener;
    /**
     * Built once in initViews from AppImageOption.basicOptions and passed to every thumbnail load.
     */
    private DisplayImageOptions imageOptions;

    public HorizontalPicScrollView(Context context) {
        super(context);
        initViews();
    }

    public HorizontalPicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Looks up the five slots in the inflated tree before adding that tree as this layout's child.
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        HorizontalScrollView navView = (HorizontalScrollView) inflater.inflate(
                R.layout.view_horizontal_list_view, null);
        picOne = (ImageView) navView.findViewById(R.id.pic_list_one);
        picTwo = (ImageView) navView.findViewById(R.id.pic_list_two);
        picThree = (ImageView) navView.findViewById(R.id.pic_list_three);
        picFour = (ImageView) navView.findViewById(R.id.pic_list_four);
        picFive = (ImageView) navView.findViewById(R.id.pic_list_five);
        addView(navView);
        imageOptions = AppImageOption.basicOptions();

    }

    /**
     * Keeps the callback in the package-visible listener field.
     */
    public void setAddPicListener(OnPicClickListener l) {
        listener = l;
    }

    /**
     * Maps 0 to 4 onto the five slots; values of 5 and above fail the guard and negative values
     * match no case, so both return null.
     */
    public ImageView getPicView(int position) {
        if (position < 5)
            switch (position) {
                case 0:
                    return picOne;
                case 1:
                    return picTwo;
                case 2:
                    return picThree;
                case 3:
                    return picFour;
                case 4:
                    return picFive;
            }
        return null;
    }

    /**
     * Lists longer than five are cut with subList, so the stored list is a view backed by the
     * caller's list; lists of five or fewer are kept as the same object. context and displayCount
     * are only forwarded to the click listeners.
     */
    public void setPicModifyMode(Context context, List<PictureItem> picList, int displayCount,
            boolean autoLoadImage) {
        if (picList == null)  this.picList = new ArrayList<PictureItem>();
        else if (picList.size() > 5)
                this.picList = picList.subList(0, 5);
        else
            this.picList = picList;
        this.updatePicButtons(context, displayCount, autoLoadImage);
    }

    /**
     * Uses the same five-item cap and null handling as setPicModifyMode, but renders thumbnails
     * only, with no add slot.
     */
    public void setPicDisplayMode(List<PictureItem> picList) {
        if (picList == null)  this.picList = new ArrayList<PictureItem>();
        else if (picList.size() > 5)
                this.picList = picList.subList(0, 5);
        else
            this.picList = picList;
        this.showPicDisplay();
    }

    /**
     * Returns the stored PictureItem list itself, not URL strings; it is null until one of the two
     * setters has run.
     */
    public List<PictureItem> getImageUrlList() {
        return picList;
    }

    /**
     * Collects every item's big-image URL into one list that all slot listeners share, while each
     * slot shows its own item's small image.
     */
    private void showPicDisplay() {
        ArrayList<String> imageUrlsOriginal = new ArrayList<String>();
        int len = picList.size();
        for (int i = 0;  i < len; i++) {
            // add(i, ...) appends here, because i always equals the list's current size.
            imageUrlsOriginal.add(i, picList.get(i).getBigImg());
        }
        // Hiding all five first stops slots from an earlier, longer list from staying visible; the
        // loop then re-shows only the first len slots. Example: 2 items leaves slots three to five
        // GONE.
        picOne.setVisibility(View.GONE);
        picTwo.setVisibility(View.GONE);
        picThree.setVisibility(View.GONE);
        picFour.setVisibility(View.GONE);
        picFive.setVisibility(View.GONE);

        for (int i = 0; i < len; i++) {
            switch (i) {
                case 0:
                    picOne.setVisibility(View.VISIBLE);
                    // Each slot gets its own listener class, built from this view and the full URL
                    // list.
                    picOne.setOnClickListener(new FirstPicClickListener(this, imageUrlsOriginal));
                    ImageLoaderHelper.displayImageWithOptions(picList.get(i).getSmallImg(), picOne,
                            imageOptions);
                    break;
                case 1:
                    picTwo.setVisibility(View.VISIBLE);
                    picTwo.setOnClickListener(new SecondPicClickListener(this, imageUrlsOriginal));
                    ImageLoaderHelper.displayImageWithOptions(picList.get(i).getSmallImg(), picTwo,
                            imageOptions);
                    break;
                case 2:
                    picThree.setVisibility(View.VISIBLE);
                    picThree.setOnClickListener(new ThirdPicClickListener(this, imageUrlsOriginal));
                    ImageLoaderHelper.displayImageWithOptions(picList.get(i).getSmallImg(),
                            picThree, imageOptions);
                    break;
                case 3:
                    picFour.setVisibility(View.VISIBLE);
                    picFour.setOnClickListener(new FourthPicClickListener(this, imageUrlsOriginal));
                    ImageLoaderHelper.displayImageWithOptions(picList.get(i).getSmallImg(),
                            picFour, imageOptions);
                    break;
                case 4:
                    picFive.setVisibility(View.VISIBLE);
                    picFive.setOnClickListener(new FifthPicClickListener(this, imageUrlsOriginal));
                    ImageLoaderHelper.displayImageWithOptions(picList.get(i).getSmallImg(),
                            picFive, imageOptions);
                    break;
            }
        }
    }

    /**
     * Shows count picture slots and, while count is below five, one more slot directly after them
     * holding the add_pic drawable; later slots are GONE. Example: count 2 shows pictures in slots
     * one and two, add_pic in slot three, and hides four and five. Pictures before the last are
     * always loaded; the last one, index count - 1, is loaded only when autoLoadImage is true.
     */
    private void updatePicButtons(Context context, int displayCount, boolean autoLoadImage) {
        int count = picList.size();
        switch (count) {
            // Empty list: slot one alone is visible and shows add_pic.
            case 0:
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.GONE);
                picThree.setVisibility(View.GONE);
                picFour.setVisibility(View.GONE);
                picFive.setVisibility(View.GONE);
                picOne.setImageResource(R.drawable.add_pic);
                break;
            case 1:
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.VISIBLE);
                picThree.setVisibility(View.GONE);
                picFour.setVisibility(View.GONE);
                picFive.setVisibility(View.GONE);
                picTwo.setImageResource(R.drawable.add_pic);
                if (autoLoadImage) ImageLoaderHelper.displayImageWithOptions(
                        picList.get(0).getSmallImg(), picOne,
                            imageOptions);
                break;
            case 2:
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.VISIBLE);
                picThree.setVisibility(View.VISIBLE);
                picFour.setVisibility(View.GONE);
                picFive.setVisibility(View.GONE);
                picThree.setImageResource(R.drawable.add_pic);
                ImageLoaderHelper.displayImageWithOptions(picList.get(0).getSmallImg(), picOne,
                        imageOptions);
                if (autoLoadImage) ImageLoaderHelper.displayImageWithOptions(
                        picList.get(1).getSmallImg(), picTwo,
                        imageOptions);
                break;
            case 3:
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.VISIBLE);
                picThree.setVisibility(View.VISIBLE);
                picFour.setVisibility(View.VISIBLE);
                picFive.setVisibility(View.GONE);
                picFour.setImageResource(R.drawable.add_pic);
                ImageLoaderHelper.displayImageWithOptions(picList.get(0).getSmallImg(), picOne,
                        imageOptions);
                ImageLoaderHelper.displayImageWithOptions(picList.get(1).getSmallImg(), picTwo,
                        imageOptions);
                if (autoLoadImage) ImageLoaderHelper.displayImageWithOptions(
                        picList.get(2).getSmallImg(), picThree,
                        imageOptions);
                break;
            case 4:
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.VISIBLE);
                picThree.setVisibility(View.VISIBLE);
                picFour.setVisibility(View.VISIBLE);
                picFive.setVisibility(View.VISIBLE);
                picFive.setImageResource(R.drawable.add_pic);
                ImageLoaderHelper.displayImageWithOptions(picList.get(0).getSmallImg(), picOne,
                        imageOptions);
                ImageLoaderHelper.displayImageWithOptions(picList.get(1).getSmallImg(), picTwo,
                        imageOptions);
                ImageLoaderHelper.displayImageWithOptions(picList.get(2).getSmallImg(), picThree,
                        imageOptions);
                if (autoLoadImage) ImageLoaderHelper.displayImageWithOptions(
                        picList.get(3).getSmallImg(), picFour,
                        imageOptions);
                break;
            // At five pictures there is no add slot, and all five slots show pictures.
            case 5:
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.VISIBLE);
                picThree.setVisibility(View.VISIBLE);
                picFour.setVisibility(View.VISIBLE);
                picFive.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageWithOptions(picList.get(0).getSmallImg(), picOne,
                        imageOptions);
                ImageLoaderHelper.displayImageWithOptions(picList.get(1).getSmallImg(), picTwo,
                        imageOptions);
                ImageLoaderHelper.displayImageWithOptions(picList.get(2).getSmallImg(), picThree,
                        imageOptions);
                ImageLoaderHelper.displayImageWithOptions(picList.get(3).getSmallImg(), picFour,
                        imageOptions);
                if (autoLoadImage) ImageLoaderHelper.displayImageWithOptions(
                        picList.get(4).getSmallImg(), picFive,
                        imageOptions);
                break;
        }
        // Listeners are attached after visibility is set, using the same count.
        setPicClickListeners(context, displayCount, count);
    }

    /**
     * Builds the big-image URL list for the first count items, then gives all five slots, visible
     * or not, a listener carrying this view, count, context, displayCount and that list. count
     * must not exceed picList.size(); this holds because updatePicButtons passes picList.size().
     */
    private void setPicClickListeners(Context context, int displayCount, int count) {
        ArrayList<String> imageUrlsOriginal = new ArrayList<String>();
        int len = count;
        for (int i = 0;  i < len; i++) {
            imageUrlsOriginal.add(i, picList.get(i).getBigImg());
        }
        picOne.setOnClickListener(new FirstPicNavClickListener(this, count, context, displayCount,
                imageUrlsOriginal));
        picTwo.setOnClickListener(new PicScrollClickListenerOne(this, count, context, displayCount,
                imageUrlsOriginal));
        picThree.setOnClickListener(new PicScrollClickListenerTwo(this, count, context,
                displayCount, imageUrlsOriginal));
        picFour.setOnClickListener(new PicScrollClickListenerThree(this, count, context,
                displayCount, imageUrlsOriginal));
        picFive.setOnClickListener(new LastPicClickListener(this, count, context, displayCount,
                imageUrlsOriginal));
    }

    /**
     * Callback type held in listener and set through setAddPicListener.
     */
    public static interface OnPicClickListener {
        public void onPicClick(int index);
    }

}
