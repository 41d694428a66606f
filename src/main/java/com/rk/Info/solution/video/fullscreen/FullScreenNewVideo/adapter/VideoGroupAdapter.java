/*
 * Backs a two-level expandable list: group rows show the strings of group_list, and each group's
 * child rows show the strings stored in child_map under that group's title, with " views"
 * appended. The list view asks for counts first, then calls getGroupView and getChildView for each
 * visible row, handing back a recycled row view when it has one. Child lookups always go through
 * the group title, so every title in group_list must be a key in child_map or the child calls
 * throw a NullPointerException.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenNewVideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.R;

import java.util.HashMap;
import java.util.List;

public class VideoGroupAdapter extends BaseExpandableListAdapter {

    private HashMap<String, List<String>> child_map;
    private List<String> group_list;
    private Context context;

    public VideoGroupAdapter(Context context, List<String> group_list, HashMap<String, List<String>> map)
    {
        this.context = context;
        this.child_map = map;
        this.group_list = group_list;
    }

    @Override
    public Object getChild(int group_pos, int child_pos) {
        // Resolves the group position to its title, then indexes that title's list; e.g. group 1
        // titled "Music" with children ["10","25"] and child_pos 1 yields "25".
        return this.child_map.get(this.group_list.get(group_pos)).get(child_pos);
    }

    @Override
    public long getChildId(int group_pos, int child_pos) {
        // Ids are plain positions, which matches hasStableIds returning false: they change
        // whenever the data is reordered.
        return child_pos;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int group_pos, final int child_pos, boolean isLastChild, View convertView, ViewGroup parent) {

        final String child = (String) getChild(group_pos, child_pos);

        // A recycled row already holds the inflated layout, so only a fresh row is inflated;
        // inflating with a null parent means layout params from the XML root are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        txtListChild.setTypeface(font);
        // The child string is shown as a count, e.g. "25" becomes "25 views".
        txtListChild.setText(child + " views");

        return convertView;
    }

    @Override
    public int getChildrenCount(int group_pos)
    {
        return this.child_map.get(this.group_list.get(group_pos)).size();
    }

    @Override
    public Object getGroup(int group_pos)
    {
        return this.group_list.get(group_pos);
    }

    @Override
    public int getGroupCount()
    {
        return this.group_list.size();
    }

    @Override
    public long getGroupId(int group_pos){
        return group_pos;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int group_pos, boolean isExpanded, View convertView, ViewGroup parent)
    {
        String header=(String)getGroup(group_pos);
        if(convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        ImageView imgIndicator = (ImageView) convertView.findViewById(R.id.imgArrow);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        lblListHeader.setTypeface(font);
        lblListHeader.setText(header);
        // The icon is set on every bind in both branches, because a recycled header view may still
        // carry the other arrow.
        if(isExpanded)
        {
            imgIndicator.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
        }
        else
        {
            imgIndicator.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group_pos, int child_pos) {
        return true;
    }
}
