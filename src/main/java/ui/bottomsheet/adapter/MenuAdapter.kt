/*
 * Binds MenuItems to rows inflated from layoutResId, where each row has an icon image and a title
 * text. The holder looks up both views once. Each bind then sets the icon's visibility from
 * showIcons and the item's icon, and hands clicks to clickListener along with that row's item.
 */
package ui.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MenuItem.OnMenuItemClickListener
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ui.bottomsheet.R

open class MenuAdapter(
    private val items: List<MenuItem> = emptyList(),
    val clickListener: OnMenuItemClickListener? = null,
    @LayoutRes open val layoutResId: Int = 0,
    private val showIcons: Boolean = true,
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    companion object

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Any layout given as layoutResId needs views with these ids, or creating a holder fails.
         */
        val iconView: ImageView = itemView.findViewById(R.id.image_icon)
        val titleView: TextView = itemView.findViewById(R.id.text_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The icon is visible only when showIcons is true and the item has an icon.
        if (showIcons) {
            if (item.icon == null) {
                holder.iconView.visibility = View.GONE
            } else {
                holder.iconView.visibility = View.VISIBLE
            }
        } else {
            holder.iconView.visibility = View.GONE
        }
        // A null icon is still set, which clears an image left from the holder's earlier item.
        holder.iconView.setImageDrawable(item.icon)
        holder.titleView.text = item.title
        // A new listener is set on every bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener {
            clickListener?.onMenuItemClick(item)
        }
    }

    override fun getItemCount() = items.size
}
