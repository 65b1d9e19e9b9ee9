/*
 * Lays out a face list across ViewPager pages, each a 7-column grid of pageSize - 1 faces followed
 * by one delete cell, and keeps a row of indicator dots in step with the selected page. Tapping a
 * face inserts its name into the bound EditText at the cursor, with an ImageSpan drawing the
 * face's picture over that text. Tapping a delete cell sends a delete key press to the same
 * EditText. setEditText must come before the first tap, as the click listener uses editText
 * directly. The page count is fixed at construction from the list size, and refresh rebuilds the
 * pages and returns to the first.
 */
package com.galmeto.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quararen.ut.ViewUtil;
import com.galmeto.emoji.bean.FaceModel;

import java.util.List;

public class EmoticonView {

  public static int rowCount = 3;
  public static int columnCount = 7;
  /**
   * 3 x 7 = 21 cells, one of which is the delete key, so each page holds 20 faces; pageSize is
   * computed once at class load, so later changes to rowCount or columnCount do not change it.
   */
  public static final int pageSize = (rowCount * columnCount);

  public ViewPager viewPager;

  public Context context;

  public LinearLayout indicatorLayout;
  public EmoticonViewPaperAdapter pagerAdapter = null;
  public List<FaceModel> faces = null;

  public int pageCount;
  public EditText editText;

  /**
   * Bounds of the picture span inserted into the EditText: 30dp converted to pixels.
   */
  public int emojiWidth = ViewUtil.dp2px(30);
  public int emojiHeight = ViewUtil.dp2px(30);

  public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
      // Index in the full list is page x 20 + cell, for example page 2, cell 5 gives 45.
      int absPosition = viewPager.getCurrentItem() * (pageSize - 1) + position;
      int count = getFaceCount();
      // 每页最后一格是删除键
      if (position == pageSize - 1 || absPosition >= count) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
      } else {
        FaceModel face = faces.get(absPosition);

        // 获取表情的资源id
        int index = editText.getSelectionStart();
        int faceRes = EmotionHelper.getInstance().getResId(face.getName());
        try {
          Drawable drawable = context.getResources().getDrawable(faceRes);
          drawable.setBounds(0, 0, emojiWidth, emojiHeight);
          // The span covers the face name itself, so the text keeps the name while the picture is
          // drawn in its place.
          SpannableString ss = new SpannableString(face.getName());
          ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
              0, face.getName().length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          Editable editable = editText.getText();
          editable.insert(index, ss);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };

  public EmoticonView(Context context, List<FaceModel> faces, ViewPager viewPager,
      LinearLayout indicatorLayout) {
    this.context = context;
    this.faces = faces;
    this.viewPager = viewPager;
    this.indicatorLayout = indicatorLayout;
    // ceil(size / 20): 45 faces give 3 pages, 40 give 2, 0 give 0; refresh does not recompute it.
    pageCount = (int) Math.ceil(faces.size() / (float) (pageSize - 1));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        updateIndicator(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    pagerAdapter = new EmoticonViewPaperAdapter();
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOffscreenPageLimit(1);
  }

  private int getFaceCount() {
    return faces.size();
  }


  private void resetPage() {
    updateIndicator(0);
    viewPager.setCurrentItem(0, false);
  }

  /**
   * Because getItemPosition returns POSITION_NONE, this makes the pager destroy and rebuild every
   * page before jumping back to the first.
   */
  private void refreshAdapter() {
    pagerAdapter.notifyDataSetChanged();
    resetPage();
  }

  public void setEditText(EditText editText) {
    this.editText = editText;
  }

  public void refresh() {
    refreshAdapter();
  }

  /**
   * Reuses existing dots, hides those past pageCount and appends 8dp dots with 5dp side margins
   * when there are too few; for example 3 children and 2 pages hide the third, while 1 child and 3
   * pages add two. Every child of indicatorLayout must be an ImageView for the casts to hold.
   */
  private void updateIndicator(int currentPosition) {
    int childCount = indicatorLayout.getChildCount();

    int max = Math.max(childCount, pageCount);
    for (int i = 0; i < max; i++) {
      ImageView img = null;

      if (pageCount <= childCount) {
        if (i >= pageCount) {
          indicatorLayout.getChildAt(i).setVisibility(View.GONE);
          continue;
        }
        img = (ImageView) indicatorLayout.getChildAt(i);
      } else {
        if (i < childCount) {
          img = (ImageView) indicatorLayout.getChildAt(i);
        } else {
          img = new ImageView(context);
          img.setBackgroundResource(R.drawable.emoji_view_pager_indicator_selector);
          LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(ViewUtil.dp2px(8),
                  ViewUtil.dp2px(8));
          params.leftMargin = ViewUtil.dp2px(5);
          params.rightMargin = ViewUtil.dp2px(5);
          indicatorLayout.addView(img, params);
        }
      }

      img.setId(i);
      img.setSelected(i == currentPosition);
      img.setVisibility(View.VISIBLE);
    }
  }

  public class EmoticonViewPaperAdapter extends PagerAdapter {

    private EmoticonViewPaperAdapter() {
    }

    @Override
    public int getCount() {
      // With no faces the pager still gets one page, which holds only the delete cell, while
      // updateIndicator shows no dots.
      return pageCount == 0 ? 1 : pageCount;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
      return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

      // end is a count, not an index: with 45 faces, page 2 has start 40 and end = min(5, 20) = 5,
      // so it shows faces 40 to 44.
      int realCount = pageSize - 1;
      int start = position * realCount, end = 0;
      end = Math.min(getFaceCount() - start, realCount);
      indicatorLayout.setVisibility(View.VISIBLE);
      GridView gridView = new GridView(context);
      gridView.setOnItemClickListener(onItemClickListener);
      gridView.setAdapter(
          new EmotionAdapter(context, faces.subList(start, end + start)));
      gridView.setNumColumns(7);
      gridView.setHorizontalSpacing(5);
      gridView.setVerticalSpacing(5);
      gridView.setGravity(Gravity.CENTER);

      gridView.setSelector(R.drawable.emoji_item_selector);
      container.addView(gridView);
      return gridView;
    }
  }
}
