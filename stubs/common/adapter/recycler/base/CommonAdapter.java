/* Stand-in for the base-rvadapter CommonAdapter (not served by any registry): a small
   single-layout RecyclerView adapter written from this project's callers. */
package common.adapter.recycler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.adapter.recycler.base.holder.ViewHolder;

import java.util.List;

/**
 * Shows every item of a list with one item layout. The list is read live, so callers change it in
 * place and then notify. Every row has view type 0.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    // Private so that they never shadow same-named fields of the callers' enclosing classes.
    private final Context context;
    private final int layoutId;
    private final List<T> items;

    public CommonAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        onViewHolderCreated(holder, itemView);
        return holder;
    }

    /** Called once for each new row, after its layout is inflated. */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Fills the row of {@code holder} with {@code item}, found at {@code position}. */
    protected abstract void convert(ViewHolder holder, T item, int position);
}
