/*
 * Turns a menu resource into an ordered list of items without a visible menu, and sets a view's
 * top margin in dp.
 */
package ui.bottomsheet.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MenuRes
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder

@SuppressLint("RestrictedApi")
fun Context.inflateMenu(@MenuRes menuResId: Int): Menu = MenuBuilder(this).apply { SupportMenuInflater(this@inflateMenu).inflate(menuResId, this) }

fun Menu.toMenuItemList(): List<MenuItem> = buildList(capacity = size()) {
    // Items are copied in menu order.
    repeat(size()) { i -> add(getItem(i)) }
}

fun View.setTopMargin(dp: Int) {
    // The view's layout params must be MarginLayoutParams, or the cast throws.
    layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = dpToPx(context, dp) }
}

fun dpToPx(context: Context, dp: Int): Int {
    // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
    return (dp * context.resources.displayMetrics.density + 0.5).toInt()
}
