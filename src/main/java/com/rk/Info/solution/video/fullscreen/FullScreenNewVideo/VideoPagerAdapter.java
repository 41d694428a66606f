/*
 * Supplies the four tabs of a view pager, each a fixed fragment chosen by position, and remembers
 * the live fragment at each position. FragmentPagerAdapter may reuse a fragment it already holds
 * instead of calling getItem, so positions are recorded in instantiateItem after super returns.
 * The references are weak, so getCachedFragment returns null when a position was never shown or
 * its fragment has been collected.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment.FavoriteVideoFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment.HistoryFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment.TrendingFragment;
import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.fragment.VideoListFragment;

import java.lang.ref.WeakReference;

class VideoPagerAdapter extends FragmentPagerAdapter {

	private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
	private Context context;


	public VideoPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context= context;

	}

	/**
	 * Any position outside 0 to 3 returns null, so the count in getCount() must stay at 4.
	 */
	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new VideoListFragment("ValidFragment");
		} else if (position == 1) {
			return new TrendingFragment();
		} else if (position == 2) {
			return new FavoriteVideoFragment();
		} else if (position == 3) {
			return new HistoryFragment();
		}
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		// Replaces any earlier entry, so a recreated fragment takes the old one's place.
		fragmentRefs.put(position, new WeakReference<>(fragment));
		return fragment;
	}

	public Fragment getCachedFragment(int position) {
		WeakReference<Fragment> ref = fragmentRefs.get(position);
		if (ref != null) {
			return ref.get();
		}
		return null;
	}

	@Override
	public int getCount() {
		return 4;
	}

}
