/*
 * Backs one emoji page's grid: each cell shows a face picture loaded with Glide from the raw
 * resource id EmotionHelper maps the face name to, and one extra trailing cell shows the delete
 * button. A fresh item view is inflated on every call, and every cell gets the same background
 * colour.
 */
package com.galmeto.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galmeto.emoji.bean.FaceModel;

import java.util.List;

public class EmotionAdapter extends BaseAdapter {

  public Context context;
  public List<FaceModel> faces;
  public static boolean enableNightMode;
  public static boolean enableAnimation;

  public EmotionAdapter(Context context, List<FaceModel> faces) {
    this.context = context;
    this.faces = faces;
  }

  @Override
  public int getCount() {
    // The extra slot is the delete cell, for which getItem returns null instead of a face.
    return faces.size() + 1;
  }

  @Override
  public FaceModel getItem(int position) {
    if (position == getCount() - 1) {
      return null;
    }

    return faces.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint({"ViewHolder", "InflateParams"})
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // convertView is not reused; each call inflates a new item without attaching it to a parent.
    convertView = LayoutInflater.from(context).inflate(R.layout.emoji_item, null);
    ImageView img = (ImageView) convertView.findViewById(R.id.imgEmoji);
    RelativeLayout rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);

    rlRoot.setBackgroundResource(R.color.color_four_back_night);
    // 最后一格是删除键
    if (position == getCount() - 1) {
      img.setImageResource(R.drawable.btn_room_face_del);
    } else {

      // Relies on the face name being present in EmotionHelper's id table, since getResId unboxes
      // the looked-up value to an int.
      int resId = EmotionHelper.getInstance().getResId(getItem(position).getName());
      Glide.with(img.getContext())
          .load(resId)
          .into(img);
    }
    return convertView;
  }


}
