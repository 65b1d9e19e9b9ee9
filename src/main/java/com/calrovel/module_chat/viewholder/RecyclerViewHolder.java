/*
 * Generic base for holder objects that bind data of type K into a BaseViewHolder for a
 * RecyclerView adapter of type T. Subclasses implement bind, and may override the empty onAttach
 * and onDetach hooks.
 */
package com.calrovel.module_chat.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> {

    /**
     * Final and set once by the constructor, so a holder stays tied to the adapter that created
     * it.
     */
    public final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public abstract void bind(V baseViewHolder, K data, int position);

    public void onAttach() {

    }


    public T getAdapter() {
        return adapter;
    }

    public void onDetach() {

    }
}
