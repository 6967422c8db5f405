/* Stand-in for the base-rvadapter header/footer wrapper (not served by any registry): wraps a
   CommonAdapter and can append one footer row; written from this project's callers. */
package common.adapter.recycler.base.wrapper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.adapter.recycler.base.CommonAdapter;
import common.adapter.recycler.base.holder.ViewHolder;

/**
 * Shows the wrapped adapter's rows, then the optional footer row. Counting and binding are
 * delegated to the wrapped adapter, so notify calls on this wrapper show the current list. The
 * footer's view type is its layout id, which never equals the item rows' type 0.
 */
public class AdapterWrapper<T> extends RecyclerView.Adapter<ViewHolder> {
    private final CommonAdapter<T> inner;
    private int footerLayoutId;

    public AdapterWrapper(CommonAdapter<T> inner) {
        this.inner = inner;
    }

    /** Appends one footer row inflated from {@code layoutId} after the items. */
    public void setFooterView(int layoutId) {
        footerLayoutId = layoutId;
    }

    private boolean isFooter(int position) {
        return footerLayoutId != 0 && position == inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? footerLayoutId : inner.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (footerLayoutId != 0 && viewType == footerLayoutId) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(footerLayoutId, parent, false));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!isFooter(position)) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (footerLayoutId != 0 ? 1 : 0);
    }
}
