/*
 * Binds a list of Item objects into RecyclerView cards inflated from a layout chosen by the
 * caller. Each card shows a Glide image, a title and optional contents text. A tap calls the
 * item's own selection callback with its position. Binding either of the last two positions fires
 * Item's static last-scroll callback.
 */
package com.ralnetia.goodluck.Cardview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.ralnetia.goodluck.R;

import java.util.List;

public class GridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Item> items;
    int item_layout;

    public GridViewAdapter(Context context, int item_layout, List<Item> items) {
        this.context = context;
        this.items = items;
        this.item_layout = item_layout;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // A position past the list end binds nothing, and the holder keeps whatever it showed
        // before.
        if (items.size() <= position) return;
        final Item item = items.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        // A non-negative resource ID takes priority. Item's string-image constructors set the ID
        // to -1, which sends loading to the string source. If the ID is negative and the string is
        // null, no image is loaded.
        if (item.getImageID() >= 0) {
            Glide.with(context)
                .load(item.getImageID())
                .override(250, 250)
                .into(viewHolder.imageView);
        } else
                if (item.getStrimage() != null) {
                Glide.with(context)
                   .load(item.getStrimage())
                   .override(250, 250)
                   .into(viewHolder.imageView);
                }
        viewHolder.titleView.setText(item.getTitle());
        // The listener captures this item and the position at bind time. SetItemSelected forwards
        // both to the listener given to the item's constructor, and does nothing if none was
        // given.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.SetItemSelected (item, position);
            }
        });
        // contentsView is null when the layout has no R.id.contents view. A null contents clears
        // the text a recycled holder still shows.
        if (viewHolder.contentsView != null){
            viewHolder.contentsView.setText(item.getContents());
        }

        // With 10 items, positions 8 and 9 satisfy 10 <= position + 2. The callback therefore
        // fires each time either of the last two cards is bound, possibly more than once.
        if (getItemCount() <= position + 2) {
            Item.SetItemLastScroll ();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(item_layout, parent, false);
        return new ItemViewHolder(v);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView = null;
        TextView titleView = null;
        CardView cardView = null;
        TextView contentsView = null;

        ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            cardView  = itemView.findViewById(R.id.cardview);
            contentsView = itemView.findViewById(R.id.contents);
        }
    }

}
