/*
 * Lays out selectable text labels in wrapping rows, with a shared selection limit and support for
 * adding custom labels. setData creates one TextView per label and stores each one's pixel
 * rectangle in an ItemTag, which onLayout applies as-is. addItem appends custom labels using the
 * same placement rule. Selection lives on each ItemTag, in selectedList for preset labels, and in
 * static counters on SkillAddActivity. When content exceeds the callback's available height, the
 * view collapses; toggleExpanded switches between collapsed and full height.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.SkillAddActivity;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class DynamicLayout extends ViewGroup {
    /**
     * The width used both for wrapping and as the measured width. setData sets it to screen width
     * minus 100 px.
     */
    private int layoutWidth;
    /**
     * Bottom edge in pixels of the most recently placed item. onMeasure uses it as the full
     * height.
     */
    private int contentHeight;
    /**
     * Height shown while collapsed. It is a row top chosen by getPaintH, so that row and
     * everything below it are cut off.
     */
    private int collapsedHeight;
    private List<String> labels;
    private List<Integer> selectedPositions;
    private DynamicLayout.Callback2 callback;
    private View.OnTouchListener touchListener;
    private final int textSize = 15;
    private final int rowSpacing = 2;
    /**
     * These starting values are replaced with dp-based pixel values in setData before any item is
     * placed.
     */
    private int topMargin = 20;
    private int paddingTop = 15;
    private int paddingHorizontal = 10;
    private int itemSpacing = 20;
    /**
     * collapsed records that overflow was already detected, so onOverflow fires at most once until
     * setData runs again. expanded says whether the full height is shown.
     */
    private boolean collapsed = false;
    private boolean expanded = true;
    /**
     * Maps row number (0, 1, 2...) to that row's pixel top, filled as items wrap. getPaintH reads
     * it to pick the collapsed height.
     */
    private LinkedHashMap<Integer, Integer> rowStartPositions = new LinkedHashMap();
    /**
     * Number of the next row to record in rowStartPositions.
     */
    private int rowIndex = 0;
    /**
     * Indices of selected preset items. Custom items are tracked only through their ItemTag.
     */
    private List<Integer> selectedList = new ArrayList();

    public void setData(List<String> labels, List<Integer> selectedPositions) {
        this.topMargin = com.common.util.Tools.dpToPx(this.getContext(), 7);
        this.paddingTop = com.common.util.Tools.dpToPx(this.getContext(), 5.5F);
        this.paddingHorizontal = com.common.util.Tools.dpToPx(this.getContext(), 4);
        this.itemSpacing = com.common.util.Tools.dpToPx(this.getContext(), 7);
        this.collapsed = false;
        this.collapsedHeight = 0;
        this.rowStartPositions.clear();
        this.rowIndex = 0;
        this.labels = labels;
        this.selectedPositions = selectedPositions;
        // Rows then break once they would pass this width minus another 30 px in the wrap test
        // below.
        this.layoutWidth = com.common.util.Tools.getScreenWidth(this.getContext()) - 100;
        // copySelected refills the existing selectedList, so later toggles do not change the
        // caller's list.
        this.selectedList = this.copySelected(selectedPositions);
        this.createItems();
        // createItems only sets text colors. This step sets the selected flag and background on
        // each child by its position.
        this.setSelections(selectedPositions);
    }

    /**
     * Clears and refills the field in place and returns that same list object.
     */
    private List<Integer> copySelected(List<Integer> selectedPositions) {
        this.selectedList.clear();

        for (int i = 0; i < selectedPositions.size(); ++i) {
            this.selectedList.add(selectedPositions.get(i));
        }

        return this.selectedList;
    }

    public List<String> getStringListChoosed() {
        List<String> stringListChoosed = new ArrayList();
        stringListChoosed.clear();
        List temp = this.selectedList;
        // temp is the field itself, so this sorts selectedList in place. The result is ascending
        // index strings: [5, 2] gives ["2", "5"].
        Collections.sort(temp);

        for (int i = 0; i < temp.size(); ++i) {
            stringListChoosed.add(((Integer) temp.get(i)).toString());
        }

        return stringListChoosed;
    }

    private void createItems() {
        // A single listener instance is shared by every item created here and in addItem.
        this.touchListener = new DynamicLayoutTouchListener(this);
        if (this.labels != null && this.labels.size() > 0) {
            int size = this.labels.size();

            for (int i = 0; i < size; ++i) {
                // The check runs before item i is placed, using the height reached by earlier
                // items. So the overflowing item and those after it are still added, and
                // collapsedHeight comes from the rows recorded so far.
                if (this.contentHeight > this.getFreeSpaceHeight() && !this.collapsed) {
                    this.collapsed = true;
                    this.expanded = false;
                    this.callback.onOverflow();
                    this.collapsedHeight = this.getPaintH();
                }

                TextView item = new TextView(this.getContext());
                item.setClickable(true);
                item.setGravity(17);
                // Unit 0 is COMPLEX_UNIT_PX, so the 15 dp value already converted to pixels is
                // used directly, unaffected by font scale.
                item.setTextSize(0, (float) com.common.util.Tools.dpToPx(this.getContext(), 15));
                if (this.selectedPositions.contains(Integer.valueOf(i))) {
                    item.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    item.setTextColor(Color.parseColor("#333333"));
                }

                ItemTag top = new ItemTag(false);
                top.index = i;
                // Item height is the font height plus paddingTop above and below.
                top.height = this.paddingTop * 2 + com.common.util.Tools.getFontHeight(item.getPaint());
                top.text = (String) this.labels.get(i);
                item.setPadding(0, this.paddingTop, 0, 0);
                // Example: text measuring 60 px with paddingHorizontal 8 gives a width of 60 + 40
                // + 16 = 116.
                top.width = (int) item.getPaint().measureText((String) this.labels.get(i)) + 40 + this.paddingHorizontal * 2;
                if (i == 0) {
                    top.top = 0;
                    top.left = 0;
                    this.rowStartPositions.put(Integer.valueOf(this.rowIndex), Integer.valueOf(0));
                    ++this.rowIndex;
                } else {
                    // Placement continues from the previous child's tag, which relies on child i-1
                    // holding label i-1.
                    ItemTag top1 = (ItemTag) this.getChildAt(i - 1).getTag();
                    // Example: layoutWidth 980 gives a limit of 950. A previous item at left 800
                    // with width 100, a new width of 120 and spacing 14 sum to 1034. That is over
                    // 950, so the new item opens a new row at left 0.
                    if (top1.left + top1.width + top.width + this.itemSpacing > this.layoutWidth - 30) {
                        top.left = 0;
                        // A new row starts twice topMargin below the previous item's bottom.
                        top.top = top1.top + top1.height + this.topMargin * 2;
                        this.rowStartPositions.put(Integer.valueOf(this.rowIndex), Integer.valueOf(top.top));
                        ++this.rowIndex;
                    } else {
                        top.left = top1.left + top1.width + this.itemSpacing * 2;
                        top.top = top1.top;
                    }
                }

                item.setTag(top);
                item.setOnTouchListener(this.touchListener);
                item.setText((String) this.labels.get(i));
                // Each item overwrites contentHeight, so after the loop it holds the bottom of the
                // last item, which sits on the lowest row.
                this.contentHeight = top.top + top.height;
                // Fires once, after the last item is positioned but before it is added as a child.
                if (i == size - 1 && this.callback != null) {
                    this.callback.onContentChanged();
                }

                this.addView(item);
            }

        }
    }

    /**
     * Flips the selection of one item view. It updates the item's colors, the static counters and
     * selectedList, and logs a StatService event for the change.
     */
    void toggleItem(View view) {
        ItemTag tag = (ItemTag) view.getTag();
        // Views whose tag index falls outside the current children are ignored.
        if (tag.index >= 0 && tag.index < this.getChildCount()) {
            int index;
            if (tag.selected) {
                if (tag.custom) {
                    SkillAddActivity.customCount -= 1;
                    StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(), "claim_skill_revertwrite", "default", 1);

                } else {
                    SkillAddActivity.selectedCount -= 1;
                    StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(), "claim_skill_chooseOut", "default", 1);
                }

                view.setBackgroundResource(R.drawable.bg_goodat_normal);
                view.setPadding(0, 10, 0, 0);
                ((TextView) view).setTextColor(Color.parseColor("#333333"));
                tag.selected = false;

                index = tag.index;
                if (this.selectedList.contains(Integer.valueOf(tag.index))) {
                    this.selectedList.remove(Integer.valueOf(tag.index));
                }
            } else if (SkillAddActivity.customCount + SkillAddActivity.selectedCount < 10) {
                if (tag.custom) {
                    SkillAddActivity.customCount += 1;
                    StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(), "claim_skill_write", "default", 1);
                } else {
                    SkillAddActivity.selectedCount += 1;
                    StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(), "claim_skill_chooseIn", "default", 1);
                }

                view.setBackgroundResource(R.drawable.bg_goodat_selected);
                view.setPadding(0, 10, 0, 0);
                ((TextView) view).setTextColor(Color.parseColor("#FFFFFF"));
                tag.selected = true;
                // Custom items never go into selectedList, so getStringListChoosed reports preset
                // indices only.
                if (!this.selectedList.contains(Integer.valueOf(tag.index)) && !tag.custom) {
                    this.selectedList.add(Integer.valueOf(tag.index));
                }
            } else {
                ToastUtil.getInstance().showRes(R.string.good_at_number_exceeding);
            }
            view.setTag(tag);
            // This fires even when the limit blocked the selection.
            if (this.callback != null) {
                this.callback.onContentChanged();
            }

        }
    }

    /**
     * Children whose position is in the list get the selected flag and background; all others are
     * reset to normal. Text colors are left as createItems set them.
     */
    private void setSelections(List<Integer> selectedPositions) {
        if (selectedPositions != null && this.getChildCount() > 0) {
            for (int i = 0; i < this.getChildCount(); ++i) {
                View child = this.getChildAt(i);
                ItemTag tag = (ItemTag) child.getTag();
                if (tag != null) {
                    if (selectedPositions.contains(Integer.valueOf(i))) {
                        tag.selected = true;
                        child.setBackgroundResource(R.drawable.bg_goodat_selected);
                        child.setPadding(0, 10, 0, 0);
                    } else {
                        tag.selected = false;
                        child.setBackgroundResource(R.drawable.bg_goodat_normal);
                        child.setPadding(0, 10, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Appends a custom label after the last child, using the same wrapping rule as createItems. It
     * needs at least one existing item, because placement continues from the last child's tag.
     * Empty text or an empty layout does nothing.
     */
    public void addItem(String content, boolean selected, boolean isModifyAuth) {
        if (!Tools.isEmpty(content) && this.getChildCount() > 0) {
            // With isModifyAuth set, the overflow check is skipped, so adding never triggers
            // collapse or onOverflow.
            if (this.contentHeight > this.getFreeSpaceHeight() && !this.collapsed && !isModifyAuth) {
                this.collapsed = true;
                this.expanded = false;
                this.callback.onOverflow();
                this.collapsedHeight = this.getPaintH();
            }

            ItemTag tag = (ItemTag) ((TextView) this.getChildAt(this.getChildCount() - 1)).getTag();
            if (tag != null) {
                TextView item = new TextView(this.getContext());
                item.setClickable(true);
                item.setGravity(17);
                item.setTextSize(0, (float) com.common.util.Tools.dpToPx(this.getContext(), 15));
                if (selected) {
                    item.setBackgroundResource(R.drawable.bg_goodat_selected);
                    item.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    item.setBackgroundResource(R.drawable.bg_goodat_normal);
                    item.setTextColor(Color.parseColor("#333333"));
                }

                item.setText(content);
                ItemTag newTag = new ItemTag(true);
                int textWidth = (int) item.getPaint().measureText(content) + 40;
                newTag.height = this.paddingTop * 2 + com.common.util.Tools.getFontHeight(item.getPaint());
                newTag.width = textWidth + this.paddingHorizontal * 2;
                // The new item's index is its child position, which keeps toggleItem's bounds
                // check valid.
                newTag.index = this.getChildCount();
                newTag.selected = selected;
                newTag.text = content;
                item.setPadding(0, 10, 0, 0);
                if (tag.left + tag.width + newTag.width + this.itemSpacing > this.layoutWidth - 30) {
                    newTag.left = 0;
                    newTag.top = tag.top + tag.height + this.topMargin * 2;
                    this.rowStartPositions.put(Integer.valueOf(this.rowIndex), Integer.valueOf(newTag.top));
                    ++this.rowIndex;
                } else {
                    newTag.left = tag.left + tag.width + this.itemSpacing * 2;
                    newTag.top = tag.top;
                }

                this.contentHeight = newTag.top + tag.height;
                item.setTag(newTag);
                item.setOnTouchListener(this.touchListener);
                this.addView(item);
                // onLayout positions children from their tags, so a new layout pass is requested.
                this.requestLayout();
                this.postInvalidate();
                // A custom item added already selected counts toward the shared total at once,
                // without the limit check toggleItem applies.
                if (selected) {
                    SkillAddActivity.customCount += 1;
                }

                if (this.callback != null) {
                    this.callback.onContentChanged();
                }

                // With isModifyAuth set, a collapsed view is expanded so the new item can be seen.
                if (isModifyAuth && this.collapsed && !this.expanded) {
                    this.toggleExpanded();
                }

            }
        }
    }

    public DynamicLayout(Context context) {
        super(context);
    }

    public DynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored. Width is layoutWidth. Height is contentHeight unless content
        // exceeds the available height while not expanded, in which case it is collapsedHeight.
        // For example, content 500 with 300 available while collapsed gives the row top from
        // getPaintH.
        if (this.contentHeight <= this.getFreeSpaceHeight() || this.expanded) {
            this.setMeasuredDimension(this.layoutWidth, this.contentHeight);
        } else {
            this.setMeasuredDimension(this.layoutWidth, this.collapsedHeight);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            View v = this.getChildAt(i);
            DynamicLayout.ItemTag t2 = (DynamicLayout.ItemTag) v.getTag();
            if (t2 != null) {
                // Each child gets exactly the rectangle stored in its tag. Children without a tag
                // are not positioned.
                v.layout(t2.left, t2.top, t2.left + t2.width, t2.top + t2.height);
            }
        }

    }

    public void setDynamicLayoutCallback(DynamicLayout.Callback2 callback2) {
        this.callback = callback2;
    }

    /**
     * Counts children whose tag is selected, custom or preset.
     */
    private int getTotalSelected() {
        int total = 0;

        for (int i = 0; i < this.getChildCount(); ++i) {
            ItemTag tag = (ItemTag) this.getChildAt(i).getTag();
            if (tag != null && tag.selected) {
                ++total;
            }
        }

        return total;
    }

    /**
     * Returns the text of selected items: only custom ones when isCustom is true, otherwise only
     * preset ones.
     */
    public List<String> getSelectedLabels(boolean isCustom) {
        List selected = new ArrayList();
        DynamicLayout.ItemTag t;
        if (isCustom) {
            for (int i = 0; i < this.getChildCount(); ++i) {
                t = (DynamicLayout.ItemTag) this.getChildAt(i).getTag();
                if (t != null && t.custom && t.selected) {
                    selected.add(t.text);
                }
            }
        } else {
            for (int i = 0; i < this.getChildCount(); ++i) {
                t = (DynamicLayout.ItemTag) this.getChildAt(i).getTag();
                if (t != null && !t.custom && t.selected) {
                    selected.add(t.text);
                }
            }
        }

        return selected;
    }

    private int getFreeSpaceHeight() {
        // Without a callback the threshold is 1000 px.
        return this.callback != null ? (int) this.callback.getAvailableHeight() : 1000;
    }

    // Top of the last row that starts above the final row
    private int getPaintH() {
        // Example: with row tops {0: 0, 1: 40, 2: 80}, indexLast is 80. At count 1 the loop reads
        // 80, which is not smaller, so it continues. At count 2 it reads 40 and stops, returning
        // 40. At least one row must be recorded.
        int indexLast = ((Integer) this.rowStartPositions.get(Integer.valueOf(this.rowStartPositions.size() - 1))).intValue();
        int count = 0;

        int indexSecondLast;
        do {
            ++count;
            indexSecondLast = ((Integer) this.rowStartPositions.get(Integer.valueOf(this.rowStartPositions.size() - count))).intValue();
        } while (indexLast <= indexSecondLast && count < this.rowStartPositions.size());

        return ((Integer) this.rowStartPositions.get(Integer.valueOf(this.rowStartPositions.size() - count))).intValue();
    }

    public void toggleExpanded() {
        if (!this.expanded) {
            this.expanded = true;
        } else {
            this.expanded = false;
        }

        // A new measure is needed so onMeasure can switch between the full and collapsed heights.
        this.requestLayout();
        this.postInvalidate();
        if (this.callback != null) {
            this.callback.onExpandStateChanged(this.expanded);
        }

    }

    /**
     * Hooks for the host. getAvailableHeight sets the overflow threshold and onOverflow fires when
     * content first exceeds it. onContentChanged fires after items are built, toggled or added.
     * onExpandStateChanged fires after each toggleExpanded.
     */
    public interface Callback2 {
        float getAvailableHeight();

        void onExpandStateChanged(boolean expanded);

        void onContentChanged();

        void onOverflow();
    }

    /**
     * State attached to each item view. index is its child position and left/top/width/height is
     * the pixel rectangle onLayout applies. text is the label, selected its current state, and
     * custom marks items created by addItem.
     */
    public static class ItemTag {
        public int index;
        public int left;
        public String text;
        public int top;
        public int width;
        public int height;
        public boolean selected;
        public boolean custom;

        public ItemTag(boolean isCustom) {
            this.custom = isCustom;
        }
    }
}
