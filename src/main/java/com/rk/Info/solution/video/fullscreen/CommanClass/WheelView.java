package com.rk.Info.solution.video.fullscreen.CommanClass;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rk.Info.solution.video.fullscreen.adapter.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of adapter items with the current item in the middle. While it turns,
 * scrollingOffset shifts the items by pixels; each whole item passed moves the current item.
 * Drags, flings and scroll() run through a FlingGestureHandler, and item views that leave the
 * shown range go back to a ViewRecycler for reuse.
 */
public class WheelView extends View {

    private WheelAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private int itemHeight = 0;
    private boolean cyclic = false;

    private FlingGestureHandler scroller;
    private boolean scrollingPerformed;
    private int scrollingOffset;

    // The item views in a column; firstItem is the wheel position of its first child. Positions
    // of a cyclic wheel run past both ends and show the item at position modulo the count.
    private LinearLayout itemsLayout;
    private int firstItem;
    private ViewRecycler recycler = new ViewRecycler(this);

    private List<WheelChangedListener> changingListeners = new LinkedList<WheelChangedListener>();
    private List<WheelScrollListener> scrollingListeners = new LinkedList<WheelScrollListener>();

    private FlingGestureHandler.ScrollListener scrollListener = new FlingGestureHandler.ScrollListener() {
        @Override
        public void onScrollStarted() {
            scrollingPerformed = true;
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(WheelView.this);
            }
        }

        @Override
        public void onScrolled(int distance) {
            doScroll(distance);
        }

        @Override
        public void onScrollFinished() {
            // Brings a partly shown current item back to the middle.
            if (Math.abs(scrollingOffset) > 1) {
                scroller.startScroll(scrollingOffset, 0);
            }
        }

        @Override
        public void onScrollEnded() {
            scrollingOffset = 0;
            if (scrollingPerformed) {
                scrollingPerformed = false;
                for (WheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FlingGestureHandler(context, scrollListener);
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        resetItems();
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows the item at index in the middle. An index past either end counts round the wheel, so
     * 7 of 5 items is item 2.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index %= count;
        if (index < 0) {
            index += count;
        }
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        resetItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Turns the wheel by itemsToScroll items (negative turns it the other way) over time ms,
     * reporting the start and the finish to the scrolling listeners.
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.startScroll(itemsToScroll * getItemHeight() + scrollingOffset, time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.handleTouch(event);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            for (WheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /**
     * Adds the distance to the offset and moves the current item by the whole items passed, to
     * the nearest, so the offset stays within half an item of the middle.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        int count = itemsCount();
        if (height > 0 && count > 0) {
            // A positive offset moves the wheel down, bringing earlier items to the middle.
            int pos = currentItem - Math.round((float) scrollingOffset / height);
            if (cyclic) {
                pos %= count;
                if (pos < 0) {
                    pos += count;
                }
                scrollingOffset -= Math.round((float) scrollingOffset / height) * height;
            } else {
                pos = Math.max(0, Math.min(count - 1, pos));
                scrollingOffset -= (currentItem - pos) * height;
                scrollingOffset = Math.max(-height, Math.min(height, scrollingOffset));
            }
            changeCurrentItem(pos);
        }
        invalidate();
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null
                && itemsLayout.getChildAt(0).getHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        return getHeight() / Math.max(1, visibleItems);
    }

    private void resetItems() {
        recycler.clearViews();
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Fills the column with the shown items and one more on each side, reusing the views of the
     * items that left it.
     */
    private void buildItems() {
        NumberRange range = new NumberRange(currentItem - visibleItems / 2 - 1, visibleItems + 2);
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        firstItem = recycler.recycleOutOfRange(itemsLayout, firstItem, range);
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.getStart();
        }
        while (firstItem > range.getStart()) {
            firstItem--;
            itemsLayout.addView(getItemView(firstItem), 0);
        }
        while (itemsLayout.getChildCount() < range.getCount()) {
            itemsLayout.addView(getItemView(firstItem + itemsLayout.getChildCount()));
        }
    }

    private View getItemView(int position) {
        int count = itemsCount();
        if (cyclic || (position >= 0 && position < count)) {
            int index = position % count;
            if (index < 0) {
                index += count;
            }
            return viewAdapter.getItemView(index, recycler.getCachedView(), itemsLayout);
        }
        // Past either end of a wheel that does not turn round: an empty row.
        View empty = recycler.getScrapView();
        if (empty == null) {
            empty = new View(getContext());
        }
        empty.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getItemHeight()));
        return empty;
    }

    private void layoutItems(int width) {
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        buildItems();
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int rowHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        setMeasuredDimension(
                resolveSize(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(rowHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (itemsCount() > 0) {
            buildItems();
            layoutItems(right - left);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        buildItems();
        layoutItems(getWidth());
        int height = getItemHeight();
        // The current item's row is centred; the column starts (currentItem - firstItem) rows
        // above it.
        int top = (getHeight() - height) / 2 - (currentItem - firstItem) * height + scrollingOffset;
        canvas.save();
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
    }
}
