/*
 * Shows the items of a menu resource as a list or grid inside a Material bottom sheet dialog.
 * show() inflates the sheet layout and binds the title: the title resource comes first, then
 * non-blank text, and otherwise the title is hidden. It then sets the content, adds a top margin
 * to an untitled grid, wires the recycler and shows the dialog. The layout manager and adapter are
 * created on the first show and kept for later shows, so every show after the first reuses them.
 * Builder gathers a title, menu and listener, and each Builder.show() creates and shows a new
 * menu.
 */
package ui.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem.OnMenuItemClickListener
import android.view.View
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.bottomsheet.adapter.MenuAdapter
import ui.bottomsheet.util.inflateMenu
import ui.bottomsheet.util.setTopMargin
import ui.bottomsheet.util.toMenuItemList

/**
 * A menuResId of 0 makes setupRecycler do nothing, so the sheet then shows only its title.
 */
open class BottomSheetMenu(
    @StringRes private val titleResId: Int = 0,
    private val title: String? = "",
    @MenuRes private val menuResId: Int = 0,
    private var layoutManager: LayoutManager? = null,
    private var adapter: MenuAdapter? = null,
    val clickListener: OnMenuItemClickListener = OnMenuItemClickListener { false },
    val dismissOnClick: Boolean = true,
    private val showIcons: Boolean = true,
) {
    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }

    // The dialog shown last: the kept adapter's listener cancels this one, and a new show takes
    // the kept layout manager from its list.
    private var shownDialog: BottomSheetDialog? = null

    // The root is inflated without a parent, so it gets layout params only once the dialog
    // attaches it.
    @SuppressLint("InflateParams")
    fun show(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_horizontal_list, null)
        val titleView = view.findViewById<TextView>(R.id.text_title)

        // The title must be bound before applyGridMargin, which decides by the title's visibility.
        bindTitle(titleView)

        val dialog = BottomSheetDialog(context).apply {
            setContentView(view)
            // This must run after setContentView, because before that the parentless root has no
            // layout params for setTopMargin's MarginLayoutParams cast.
            applyGridMargin(view)
        }
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view)

        setupRecycler(recycler, dialog)

        dialog.show()
    }

    // Without a visible title, a grid gets extra spacing at the top.
    protected open fun applyGridMargin(root: View) {
        val view = root.findViewById<View>(R.id.text_title)
        // A hidden title with a linear list adds no margin; with a grid, 24 dp at density 2.0
        // becomes a 48 px top margin.
        if (view.visibility != View.VISIBLE && layoutManager is GridLayoutManager) {
            root.setTopMargin(24)
        }
    }

    protected open fun bindTitle(textTitle: TextView) {
        when {
            // A positive titleResId wins, so with a title resource and the text "Menu" set, the
            // resource text is shown.
            titleResId > 0 -> {
                textTitle.setText(titleResId)
                textTitle.visibility = View.VISIBLE
            }

            // A null, empty or whitespace-only title falls through to GONE.
            !title.isNullOrBlank() -> {
                textTitle.text = title
                textTitle.visibility = View.VISIBLE
            }

            else -> textTitle.visibility = View.GONE
        }
    }

    protected open fun setupRecycler(recycler: RecyclerView, dialog: BottomSheetDialog) {
        if (menuResId > 0) {
            // A RecyclerView rejects a layout manager that is still attached to another
            // RecyclerView, so the kept manager is detached from the previous sheet's list before
            // being reused.
            shownDialog?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = null
            shownDialog = dialog
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
            }
            // The item layout is read only when the adapter is built, so later shows keep the
            // first layout even if the manager type differs.
            val itemLayout = when (layoutManager) {
                is GridLayoutManager -> R.layout.item_grid
                else -> R.layout.item_linear
            }
            if (adapter == null) {
                // The adapter is built only once, from the menu as inflated at that time.
                adapter = recycler.context
                    .inflateMenu(menuResId)
                    .toMenuItemList()
                    .let { items ->
                        MenuAdapter(
                            items,
                            clickListener = OnMenuItemClickListener { item ->
                                clickListener.onMenuItemClick(item)
                                if (dismissOnClick) {
                                    shownDialog?.cancel()
                                }
                                // The click counts as handled no matter what the caller's listener
                                // returns.
                                true
                            },
                            layoutResId = itemLayout,
                            showIcons = showIcons,
                        )
                    }
            }
            recycler.adapter = adapter
            recycler.layoutManager = layoutManager
        }
    }

    // Builder keeps nothing between shows, because each show() builds a fresh BottomSheetMenu with
    // a new adapter and layout manager.
    class Builder(private val context: Context) {
        @MenuRes
        private var menuResId = 0
        /**
         * The title is passed as text, so an empty value hides the title view.
         */
        private var title = ""
        private var layoutManager: LayoutManager? = null
        private var clickListener = OnMenuItemClickListener { false }
        private var dismissOnClick = true
        private var showIcons = true

        fun show() {
            BottomSheetMenu(
                title = title,
                menuResId = menuResId,
                layoutManager = layoutManager,
                clickListener = clickListener,
                dismissOnClick = dismissOnClick,
                showIcons = showIcons,
            ).show(context)
        }

        fun setTitle(text: String) = apply {
            title = text
        }

        fun setMenuRes(@MenuRes menuRes: Int) = apply {
            menuResId = menuRes
        }

        fun setClickListener(click: OnMenuItemClickListener) = apply {
            this.clickListener = click
        }
    }
}
