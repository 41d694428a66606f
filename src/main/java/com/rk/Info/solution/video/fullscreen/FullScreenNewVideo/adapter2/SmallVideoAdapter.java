/*
 * Shows videos as rows with a thumbnail and a title, and reports row taps to a
 * SmallVideoClickListener. Thumbnails are loaded through the shared Universal Image Loader
 * instance, using one set of display options for every row. Each tap passes the bound position
 * along with a flag set to true.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.VideoDetail;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;

public class SmallVideoAdapter extends RecyclerView.Adapter {

	private ArrayList<VideoDetail> items;
	private Context context;
	/**
	 * Thumbnails are cached in memory and on disk, decoded as ARGB_8888, and show a dark card
	 * colour while they load.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.color.cardview_dark_background).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	private SmallVideoClickListener listener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createSmallVideoHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindViewHolder((SmallVideoHolder)viewHolder, position);
	}


	/**
	 * The list is kept by reference, not copied, so getItemCount follows any later changes the
	 * caller makes to it.
	 */
	public SmallVideoAdapter(Context context, ArrayList<VideoDetail> items, SmallVideoClickListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	public SmallVideoAdapter.SmallVideoHolder createSmallVideoHolder(ViewGroup parent, int viewType) {
		return new SmallVideoAdapter.SmallVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_video, parent, false));
	}

	public void bindViewHolder(final SmallVideoAdapter.SmallVideoHolder holder, int position) {
		holder.titleView.setText(items.get(position).getTitle());
		// The loading listener only calls the base class and progress updates are ignored, so how
		// a thumbnail appears depends on displayOptions alone.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getThumbUrl(), holder.thumbnail, displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			}
		});

		holder.bindClick(position, listener);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public interface SmallVideoClickListener {
		/**
		 * Receives the tapped position and a flag; this adapter passes true for the flag on every
		 * tap.
		 */
		void onItemClick(int position, boolean showAd);
	}

	public class SmallVideoHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		TextView titleView;

		public SmallVideoHolder(View itemView) {
			super(itemView);
			this.thumbnail = (ImageView)itemView.findViewById(R.id.imageview);
			this.titleView = (TextView)itemView.findViewById(R.id.txt_title);
		}

		/**
		 * The position is fixed at bind time. Rebinding the row replaces this click listener with
		 * one for the new position.
		 */
		public void bindClick(final int position, final SmallVideoClickListener listener) {
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(position, true);
				}
			});
		}
	}
}
