/*
 * Callback for a click on an item view, given with the item's position.
 */
package com.beldavex.app.MallModule.listener;

import android.view.View;

public interface MyItemClickListener
{
    public void onItemClick(View view, int position);
}
