/*
 * A RecyclerView adapter that inflates item_splash for every row and reports Integer.MAX_VALUE
 * items, so a list using it can keep scrolling in one direction practically without end. Binding
 * changes nothing, so each row looks exactly as it was inflated.
 */
package com.calrovel.module_login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.uitls.ScreenUtils;

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.ViewHolder> {

    public int screenWidth;

    public SplashAdapter(Context context){
        // Screen width is read once, at construction, through ScreenUtils.
        screenWidth= ScreenUtils.getScreenWidth(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
    }

    @Override
    public int getItemCount() {
        // Positions only select a view holder and never index any data, so this count needs no
        // backing list.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgView;

        public ViewHolder(View itemView) {
            super(itemView);

            bgView=itemView.findViewById(R.id.item_bg);
        }
    }
}
