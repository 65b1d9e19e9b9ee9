/*
 * Binds a list of IMMessage items in a RecyclerView, where each view type maps to a layout
 * resource and a RecyclerViewHolder subclass given to registerItemType. Row views are built from
 * the registered layout. Binding goes through a RecyclerViewHolder instance that is built
 * reflectively on first use and then cached by view type and message id, so one instance serves a
 * message across rebinds. When a row leaves the window, the cached holder for its message gets
 * onDetach. Every view type must be registered before rows are created or bound, because the
 * lookups read these maps directly.
 */
package com.calrovel.module_chat.pchat;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.module_chat.viewholder.RecyclerViewHolder;
import com.galmeto.base.helper.im.bean.IMMessage;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMsgMultiTypeAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
    public SparseArray<Integer> layoutIds;
    public SparseArray<Class<? extends RecyclerViewHolder>> viewHolderClasses;
    /**
     * Outer key is the view type; inner key is the message id string from getMessageKey.
     */
    public Map<Integer, Map<String, RecyclerViewHolder>> holderCache;

    public BaseMsgMultiTypeAdapter(@Nullable List<IMMessage> data) {
        super(data);
    }

    private int getLayoutId(int itemType) {
        return layoutIds.get(itemType);
    }

    public int getMessageCount() {
        // Returns 0 when the adapter holds no list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    public void registerItemType(int itemType, @LayoutRes int layoutResId,
                                 Class<? extends RecyclerViewHolder> viewHolderClass) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        layoutIds.put(itemType, layoutResId);
        if (viewHolderClasses == null) {
            viewHolderClasses = new SparseArray<>();
        }
        viewHolderClasses.put(itemType, viewHolderClass);

        if (holderCache == null) {
            holderCache = new HashMap<>();
        }
        // Registering a type again replaces its cache with an empty map, so any holders already
        // built for that type are dropped.
        holderCache.put(itemType, new HashMap<String, RecyclerViewHolder>());
    }

   private String getMessageKey(IMMessage message) {
        // Concatenating with "" turns the TIM message id into a String key, so two messages with
        // the same id share one holder.
        return "" + message.getTimMessage().getMsgId();
    }

    @Override
    public void convert(BaseViewHolder helper, IMMessage item) {
        String key = getMessageKey(item);
        int itemType = helper.getItemViewType();
        // holders are cached per view type and message id, created reflectively on first use
        RecyclerViewHolder viewHolder = holderCache.get(itemType).get(key);
        if (viewHolder == null) {
            try {
                // The first declared constructor is called with this adapter as its only argument,
                // so each registered class must declare it that way. If the call fails, the stack
                // trace is printed and the row stays unbound.
                Constructor constructor = viewHolderClasses.get(itemType).getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                viewHolder = (RecyclerViewHolder) constructor.newInstance(this);
                holderCache.get(itemType).put(key, viewHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (viewHolder != null) {
            viewHolder.bind(helper, item, helper.getAdapterPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        // A detached row can have no adapter position, which is negative; there is no message to
        // look up then.
        if (position < 0){
            return;
        }
        // Adapter positions count header rows, so the header count is subtracted to index the data
        // list.
        IMMessage message = getItem(position - getHeaderLayoutCount());
        if (message == null) {
            return;
        }
        String key = getMessageKey(message);
        int itemType = holder.getItemViewType();
        Map<String, RecyclerViewHolder> cache = holderCache.get(itemType);
        // The cache is null for view types that were never registered.
        RecyclerViewHolder viewHolder = cache == null ? null : cache.get(key);
        if (viewHolder != null) {
            viewHolder.onDetach();
        }
    }
}
