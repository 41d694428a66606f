/*
 * Shows a list of category labels and keeps one of them highlighted. Before any tap, row 0 is
 * drawn with the selected style. A tap stores the tapped position, sets hasSelection, redraws
 * every row through notifyDataSetChanged and then reports the position to the
 * CategoryClickListener. During each bind, a row is first styled by the position-0 rule. Once
 * hasSelection is true, it is then restyled by the stored selection, so the later step wins.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.model.CategoryResponse.Category2;
import com.rk.Info.solution.video.fullscreen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row count comes from titles. Every row reads textColors, backgrounds and selectedBackgrounds at
 * its own position, so each list needs one entry per title.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
	ArrayList<String> titles = new ArrayList<>();

	ArrayList<Integer> selectedBackgrounds;
	ArrayList<Integer> backgrounds;
	ArrayList<Integer> textColors;
	/**
	 * Stays false until the first tap and is never reset to false, so the position-0 default
	 * applies only before any category is chosen.
	 */
	private boolean hasSelection = false;
	private Context context;
	private List<Category2> categories;
	private CategoryClickListener listener;
	/**
	 * Read only while hasSelection is true; its default of 0 matches the initial highlight on row
	 * 0.
	 */
	private int selectedPosition;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCategoryHolder(parent, viewType);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindViewHolder((CategoryHolder)viewHolder, position);
	}

	public CategoryAdapter( ArrayList<Integer> textColors, ArrayList<Integer> backgrounds,  ArrayList<Integer> selectedBackgrounds, Context context, List<Category2> categories, ArrayList<String> titles, CategoryClickListener onCategoryClickListener) {
		this.context = context;
		this.categories = categories;
		this.listener = onCategoryClickListener;
		this.selectedBackgrounds = selectedBackgrounds;
		this.titles = titles;
		this.backgrounds =  backgrounds;
		this.textColors = textColors;
	}

	public CategoryAdapter.CategoryHolder createCategoryHolder(ViewGroup parent, int viewType) {
		return new CategoryAdapter.CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
	}

	 @SuppressLint("NewApi")
	public void bindViewHolder(CategoryAdapter.CategoryHolder holder, int position) {

		// The font is read from the app assets on every bind, so the asset name must match a font
		// file bundled with the app.
		holder.titleView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
		holder.titleView.setText(titles.get(position));
		holder.bindClick(position, this.listener);

		// Row 0 gets white text and its selectedBackgrounds entry as a starting style, and keeps
		// that style while nothing has been tapped.
		if (position == 0) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.md_white_1000));
			holder.backgroundLayout.setBackground(context.getResources().getDrawable(selectedBackgrounds.get(position)));

		} else {
			// Unselected rows read the colour and background lists at their own position, as they
			// do after a tap. For example, position 3 uses entry 3.
			holder.titleView.setTextColor(context.getResources().getColor(textColors.get(position)));
			holder.backgroundLayout.setBackground(context.getResources().getDrawable(backgrounds.get(position)));
		}

		// Once a category has been tapped, only the selected one is highlighted
		if(!this.hasSelection){
			return;
		}

		// This overrides the style set above. For example, after a tap on position 2, row 0 is
		// first drawn as selected and then repainted with entry 0 of textColors and backgrounds.
		// Row 2 gets white text and entry 2 of selectedBackgrounds.
		if(this.selectedPosition == position) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.md_white_1000));
			holder.backgroundLayout.setBackground(context.getResources().getDrawable(selectedBackgrounds.get(position)));
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(textColors.get(position)));
			holder.backgroundLayout.setBackground(context.getResources().getDrawable(backgrounds.get(position)));
		}

	}

	@Override
	public int getItemCount() {
		return titles.size();
	}

	public interface CategoryClickListener {
		void onCategoryClick(int position);
	}

	public class CategoryHolder extends RecyclerView.ViewHolder {
		RelativeLayout backgroundLayout;
		TextView titleView;

		public CategoryHolder(View itemView) {
			super(itemView);
			this.backgroundLayout = itemView.findViewById(R.id.rlout_rounded_layout);
			this.titleView = itemView.findViewById(R.id.txt_category_name);

		}

		/**
		 * The position is captured when the row is bound, so it matches the row only as long as
		 * rows are rebound after the list changes.
		 */
		public void bindClick(final int position, final CategoryClickListener listener) {
			this.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both fields are written before notifyDataSetChanged so the redraw sees the
					// new selection; the listener is called last, after the redraw has been
					// requested.
					CategoryAdapter.this.hasSelection = true;
					CategoryAdapter.this.selectedPosition = position;
					CategoryAdapter.this.notifyDataSetChanged();
					listener.onCategoryClick(position);
				}

			});
		}
	}
}
