/*
 * Binds ready-made text lines, which may carry spans, to a RecyclerView. Each row uses the
 * item_gift_line layout and shows one line in its tvMsg view.
 */
package com.galmeto.commonroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.commonroom.R;

import java.util.List;

public class ChatGiftAdapter extends BaseQuickAdapter<CharSequence, BaseViewHolder> {
    public ChatGiftAdapter(List<CharSequence> models) {
        super(R.layout.item_gift_line, models);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CharSequence message) {
        TextView tvMsg = baseViewHolder.getView(R.id.tvMsg);
        tvMsg.setText(message);
    }

}
