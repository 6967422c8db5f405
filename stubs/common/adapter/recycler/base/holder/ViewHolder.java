/* Stand-in for the base-rvadapter ViewHolder (not served by any registry): a RecyclerView holder
   that caches findViewById look-ups, written from this project's callers. */
package common.adapter.recycler.base.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /** Returns the row's view with the given id, looked up once and then cached. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** Returns the row's root view. */
    public View getConvertView() {
        return itemView;
    }
}
