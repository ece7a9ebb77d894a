/*
 * Finds a RecyclerView in an activity, attaches a GridViewAdapter over a list owned by the caller,
 * and lays it out as a grid. Later it notifies the view when an item has been appended to that
 * list. RecyclerData bundles the context (which must be an AppCompatActivity), the item layout,
 * the view ID, the list and the column count. The adapter holds the caller's list by reference, so
 * callers add to that list and then call notifyItemInsertedLast.
 */
package com.ralnetia.goodluck.Cardview;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TemplateRecycler {

    private static final String TAG = "TemplateRecycler";

    public static final int SEND_INFORMATION = 0;
    public static final int SEND_STOP = 1;
    public static final int SEND_OK = 2;
    public static final int SEND_ERROR = 3;

    private Runnable pendingTask;
    private GridLayoutManager itemManager = null;
    private RecyclerView mRecyclerView = null;
    private Handler mhandler = new Handler();
    private int nStop = 10;
    RecyclerData data;
    public static class RecyclerData {
        Context context = null;
        int item_layout = 0;
        int item_ID = 0;
        List<Item> mItems = null;
        int spanCount = 10;

        public RecyclerData(Context c, int r, int item_ID, List<Item> mItems, int spanCount) {
            this.context = c;
            item_layout = r;
            this.item_ID = item_ID;
            this.mItems = mItems;
            this.spanCount = spanCount;
        }

        /**
         * Returns this only when context, layout, list and span count are all set, and otherwise
         * returns null.
         */
        RecyclerData GetData () {
            if (context == null) return null;
            if (item_layout == 0) return null;
            if (mItems == null) return null;
            if (spanCount == 0) return null;
            return this;
        }
    }

    /**
     * A null data returns the current view, which is null before the first call. A second call
     * replaces data and the view, and gives the new view its own layout manager and adapter.
     */
    public RecyclerView create (RecyclerData data) {
        if (data != null) {
            this.data = data;
            mRecyclerView = ((AppCompatActivity) data.context).findViewById(data.item_ID);
            itemManager = new GridLayoutManager(data.context, data.spanCount);
            // Item change animations on this view run for 700 ms.
            mRecyclerView.getItemAnimator ().setChangeDuration (700);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(data.context));

            //  RecyclerViewにDividerをセット(縦方向)
            DividerItemDecoration d1 = new DividerItemDecoration(data.context, DividerItemDecoration.VERTICAL);
            mRecyclerView.addItemDecoration(d1);
            // Set the adapter
            GridViewAdapter adapter = new GridViewAdapter(data.context, data.item_layout, data.mItems);
            mRecyclerView.setAdapter(adapter);
            // The grid manager set last is the one in effect, laying out spanCount columns. For
            // example, a spanCount of 2 places items 0 and 1 side by side.
            mRecyclerView.setLayoutManager(itemManager);
            return mRecyclerView;
        }
        return mRecyclerView;
    }

    public void notifyItemInsertedLast () {
        // Treats the last list element as the one just added: with 5 items it notifies position 4.
        // This must follow a create call with data, since mRecyclerView is null before that.
        int nLast = mRecyclerView.getAdapter ().getItemCount()-1;
        mRecyclerView.getAdapter ().notifyItemInserted (nLast);
    }
}
