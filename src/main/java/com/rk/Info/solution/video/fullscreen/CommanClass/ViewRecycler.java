/*
 * Removes child views whose item index lies outside a given range from a LinearLayout and keeps
 * them in two queues for reuse through getCachedView and getScrapView. An index inside the
 * adapter's item count, or any index when the WheelView is cyclic, sends the view to the cached
 * list. Out-of-bounds views of a non-cyclic wheel go to the scrap list. Both lists are created on
 * first use, and views are handed out in the order they were added.
 */
package com.rk.Info.solution.video.fullscreen.CommanClass;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {

    private List<View> cachedViews; // 缓存的view
    private List<View> scrapViews; // 要复用的view
    private WheelView wheelView;

    public ViewRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * 将不显示的view进行回收
     *
     * @return 第一个保留的item索引
     */
    public int recycleOutOfRange(LinearLayout itemsLayout, int itemIndex,
                                 NumberRange range) {
        // itemIndex is the item of child 0, and index follows child i. A removal shifts the next
        // child into slot i, so i advances only when a child is kept. Example: itemIndex 5,
        // children for items 5 to 8, range holding 7 and 8: items 5 and 6 are removed from slot 0
        // and the result is 7.
        int i = 0;
        int index = itemIndex;
        int count = itemsLayout.getChildCount();
        while (i < count) {
            // 如果当前获取的item是在可视范围内则不进行处理
            if (range.contains(index)) {
                i++;
            } else {
                // 将不是可视范围的view回收
                recycleView(itemsLayout.getChildAt(i), index);
                itemsLayout.removeViewAt(i);
                // Only removals from the front change the first kept item; a gap removed after a
                // kept child leaves the result as it is.
                if (i == 0) {
                    itemIndex++;
                }
            }
            count = itemsLayout.getChildCount();
            index++;
        }
        return itemIndex;
    }

    /**
     * 获取缓存view
     */
    public View getCachedView() {
        return pollView(cachedViews);
    }

    /**
     * 获取复用的view
     */
    public View getScrapView() {
        return pollView(scrapViews);
    }

    /**
     * 清理所有的view
     */
    public void clearViews() {
        if(cachedViews != null) {
            cachedViews.clear();
        }
        if(scrapViews != null) {
            scrapViews.clear();
        }
    }

    /**
     * 添加view
     */
    private List<View> addToList(View view, List<View> views) {
        if (views == null) {
            views = new LinkedList<View>();
        }
        views.add(view);
        return views;
    }

    /**
     * 回收view
     */
    private void recycleView(View view, int index) {
        int count = wheelView.getViewAdapter().getItemsCount();
        // 如果是循环滚动则将所有的view缓存
        if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
            scrapViews = addToList(view, scrapViews);
        } else {
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            cachedViews = addToList(view, cachedViews);
        }
    }

    /**
     * 从集合中取出一个view
     */
    private View pollView(List<View> views) {
        // Takes the head of the list, so an empty or not yet created list gives null.
        View view = null;
        if(views != null && views.size() > 0) {
            view = views.get(0);
            views.remove(0);
        }
        return view;
    }
}
