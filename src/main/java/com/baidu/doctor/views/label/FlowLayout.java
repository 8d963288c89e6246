/*
 * Lays children out left to right, wrapping to a new line when the next child, margins included,
 * would pass the width inside the padding. onMeasure walks the children to find the widest line
 * and the sum of the line heights. onLayout repeats the same wrapping to fill lines and
 * lineHeights, then places each line below the previous one. Children marked GONE are skipped in
 * both passes, and the layout-params overrides give children the MarginLayoutParams that both
 * passes cast to.
 */
package com.baidu.doctor.views.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Children grouped by line, rebuilt on every onLayout and kept parallel to lineHeights.
     */
    protected List<List<View>> lines = new ArrayList<List<View>>();
    /**
     * 每一行的高度
     */
    protected List<Integer> lineHeights = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;

        int totalWidth = 0;
        int totalHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            // 不支持View.GONE
            if (child.getVisibility() == View.GONE) {
                // A skipped last child still has to close the open line, or that line's width and
                // height would never be counted.
                if (i == cCount - 1) {// 最后一个了，特殊处理
                    totalWidth = Math.max(lineWidth, totalWidth);
                    totalHeight += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int cHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Wrap check against the spec width less padding. For example, with 300 px available
            // and three 120 px children, 120+120=240 fits but 240+120=360 does not, so the third
            // child starts line two and the first line's height is added to the total.
            if (lineWidth + cWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {// 换行
                // 对比得到最大的宽度
                totalWidth = Math.max(totalWidth, lineWidth);
                // 叠加当前高度，
                totalHeight += lineHeight;
                // 重置行宽
                lineWidth = cWidth;
                // 记录行高
                lineHeight = cHeight;
            } else {// 未换行
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }

            // The final visible line is added here because no later child will reach the wrap
            // branch that adds it.
            if (i == cCount - 1) {
                totalWidth = Math.max(lineWidth, totalWidth);
                totalHeight += lineHeight;
            }
        }

        // For an EXACTLY spec the given size is used; otherwise the widest line and the summed
        // line heights are reported with padding added.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : totalWidth + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : totalHeight + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();

        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 不支持View.GONE
            if (child.getVisibility() == View.GONE)
                continue;

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // 如果需要换行
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // 记录LineHeight
                lineHeights.add(lineHeight);
                // 记录当前行的Views
                lines.add(lineViews);
                // 重置行的宽高
                lineWidth = 0;
                // The child that forced the wrap opens the new line, so its full height with
                // margins seeds the line height; lineWidth is reset to 0 and then grown below.
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                // 重置View集合
                lineViews = new ArrayList<View>();
            }
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // 记录最后一行
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            // 每一行
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // Each child sits at the running left plus its left margin, on the line's top.
                // left then advances by the width plus both margins; after each line it resets to
                // the padding while top moves down by the line height.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }

    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params are wrap-content and converted to MarginLayoutParams, so children added
        // without params can be cast in the measure and layout passes.
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
