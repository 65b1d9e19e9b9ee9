/*
 * Renders chat-room message lines and picks one of three row styles from the message's action
 * code: an announcement, an action tip with an icon, or a user chat line. Chat lines are parsed
 * from HTML, then emoji are added, and every image span is swapped for a centred one. Level and
 * number badges are drawn from inflated views into bitmaps, and those bitmaps are kept in a small
 * cache. setFullWidth changes the shared text size and widths, then rebinds all rows.
 */
package com.galmeto.commonroom.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.helper.im.imnew.im.IChatLineMsg;
import com.galmeto.base.widget.CenterAlignImageSpan;
import com.galmeto.base.widget.GlideImageGeter;
import com.galmeto.base.widget.SmallUserLevelView;
import com.galmeto.commonroom.R;
import com.galmeto.commonroom.widget.CustomImageSpan;
import com.galmeto.emoji.EmotionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatMsgAdapter extends BaseQuickAdapter<IChatLineMsg, BaseViewHolder> {

	/**
	 * Receives the sender uid when a chat-line row is tapped; announcement and action rows give no
	 * callback.
	 */
	public interface AdapterCallBack {
		// 聊天条目点击
		void onUserClick(String uid);
	}

	public AdapterCallBack callBack;
	/**
	 * Passed to every GlideImageGeter this adapter creates, so all rows share this one list.
	 */
	public List<String> imageUrls = new ArrayList<>();

	/**
	 * Once the cache holds more than 10 bitmaps, the next insert first drops 5 of them.
	 */
	public static final int MAX_CACHE_SIZE = 10;
	public static final int CACHE_TRIM_COUNT = 5;
	public int smallTextSize = 14, largeTextSize = 20;
	/**
	 * Applied to every chat line when it is bound, in sp. setFullWidth switches it between 14 and
	 * 20.
	 */
	public float textSize = smallTextSize;
	public int TYPE_ANNOUNCE = 0;
	public int TYPE_ACTION = 1;
	public int TYPE_CHAT = 3;//聊天

	/**
	 * Keyed by badge kind plus its text, e.g. "getTreasureImg5" for level 5, so one bitmap serves
	 * every line with the same badge.
	 */
	public Map<String, Bitmap> bitmapCache = new HashMap<>();

	public ChatMsgAdapter(AdapterCallBack callBack) {
		super(R.layout.item_chatline, new ArrayList<IChatLineMsg>());
		this.callBack = callBack;
	}

	/**
	 * Action codes "10" and "13" give an announcement, "255" to "257" give an action tip, and any
	 * other code gives a chat line.
	 */
	private int getMsgType(IChatLineMsg msg) {
		if ((msg.getAction().equals("10") || msg.getAction().equals(
				"13"))) {
			return TYPE_ANNOUNCE;
		} else if (msg.getAction().equals("255")
				|| msg.getAction().equals("256")
				|| msg.getAction().equals("257")) {
			return TYPE_ACTION;
		}
		return TYPE_CHAT;
	}

	@Override
	public void convert(final BaseViewHolder baseViewHolder, final IChatLineMsg msg) {

		// Each branch sets the visibility of all three content views, because recycled holders
		// keep whatever the last bound row showed.
		if (getMsgType(msg) == TYPE_ANNOUNCE) {
			baseViewHolder.setVisible(R.id.strAnnounce, true);
			baseViewHolder.setGone(R.id.tipsLayout, false);
			baseViewHolder.setGone(R.id.tv_content_msg_img, false);

			baseViewHolder.setText(R.id.strAnnounce, Html.fromHtml(msg.getHtmlContent()));
			// Cleared so that a recycled holder which last showed a chat line does not keep
			// calling back with that sender's uid.
			baseViewHolder.itemView.setOnClickListener(null);



		} else if (getMsgType(msg) == TYPE_ACTION) {
			baseViewHolder.setGone(R.id.strAnnounce, false);
			baseViewHolder.setGone(R.id.tipsLayout, true);
			baseViewHolder.setGone(R.id.tv_content_msg_img, false);

			TextView strAction = baseViewHolder.getView(R.id.strAction);
			strAction.setText(Html.fromHtml(msg.getHtmlContent()));
			baseViewHolder.itemView.setOnClickListener(null);

			// Only action "255" sets an icon here.
			if (msg.getAction().equals("255")) {
				baseViewHolder.setImageResource(R.id.icon,R.drawable.login_wechat_2);
			} else if (msg.getAction().equals("256")) {
			} else if (msg.getAction().equals("257")) {
			}

		} else {
			baseViewHolder.setGone(R.id.strAnnounce, false);
			baseViewHolder.setGone(R.id.tipsLayout, false);
			baseViewHolder.setGone(R.id.tv_content_msg_img, true);

			String leve = msg.getSenderVipLevel();
			// Talk type 1 gets the plain dark background. Otherwise the VIP level picks it: 5, 6
			// and 7 share one shape, and unlisted levels such as "2" fall back to the plain one.
			if(msg.getTalkType() == 1){
				baseViewHolder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_retangle_66000000_6radius);
			}else {
				switch (leve) {
					case "1":
					case "3":
					case "4":
						baseViewHolder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_bg_chatlin_123);
						break;
					case "5":
					case "6":
						baseViewHolder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_bg_chatlin_567);
						break;
					case "7":
						baseViewHolder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_bg_chatlin_567);
						break;
					case "8":
						baseViewHolder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_bg_chatlin_8);
						break;
					default:
						baseViewHolder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.shape_retangle_66000000_6radius);
						break;
				}
			}

			baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(callBack != null) {
						callBack.onUserClick(msg.getSendUid());
					}
				}
			});

			TextView textView = baseViewHolder.getView(R.id.tv_content_msg_img);

			String text = msg.getHtmlContent();
			// A badge span is built only when needed: the level badge when the sender has a level,
			// and the number badge when the text contains the TEM_LIANG marker.
			CustomImageSpan levelSpan = null;
			CustomImageSpan liangSpan = null;
			if(!TextUtils.isEmpty(msg.getSenderLeve())) {
				ViewGroup parent = (ViewGroup) baseViewHolder.getConvertView();
				levelSpan = createLevelSpan(parent,msg.getSenderLeve());
			}
			if(text.contains("TEM_LIANG")){
				ViewGroup parent = (ViewGroup) baseViewHolder.getConvertView();
				liangSpan = createLiangSpan(parent,msg.getSendUid());
			}
			// The image getter handles each img tag, so every image in the message becomes an
			// ImageSpan for replaceImageSpans to swap.
			Spanned spanned = Html.fromHtml(text, new GlideImageGeter(mContext, textView, 18, imageUrls), null);
			SpannableStringBuilder content = new SpannableStringBuilder(spanned);
			EmotionHelper.addEmojiSpans(mContext, content);
			replaceImageSpans(content, levelSpan, liangSpan);
			// Messages with two or more images get 5dp top and 8dp bottom padding instead of 6dp
			// on both.
			if (msg.getImgCount() >= 2) {
				textView.setPadding(ViewUtil.dp2px(8), ViewUtil.dp2px(5), ViewUtil.dp2px(8), ViewUtil.dp2px(8));
			} else {
				textView.setPadding(ViewUtil.dp2px(8), ViewUtil.dp2px(6), ViewUtil.dp2px(8), ViewUtil.dp2px(6));
			}
			textView.setText(content);
			textView.setTextSize(textSize);

		}
	}


	/**
	 * Full width sets the text to 20 and both layouts to match parent; otherwise the text is 14
	 * and both layouts are 300dp wide. notifyDataSetChanged rebinds every row, so rows already on
	 * screen pick up the new text size.
	 */
	public void setFullWidth(Boolean fullWidth, RelativeLayout layoutContent, RelativeLayout layoutMedal) {
		ViewGroup.LayoutParams contentParams = layoutContent.getLayoutParams();
		ViewGroup.LayoutParams medalParams = layoutMedal.getLayoutParams();
		if (fullWidth) {
			this.textSize = largeTextSize;
			contentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			medalParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		} else {
			this.textSize = smallTextSize;
			contentParams.width = ViewUtil.dp2px(300);
			medalParams.width = ViewUtil.dp2px(300);
		}
		layoutContent.setLayoutParams(contentParams);
		layoutMedal.setLayoutParams(medalParams);
		notifyDataSetChanged();
	}

	/**
	 * For each ImageSpan, this drops any ClickableSpan over the same range so the image carries no
	 * link. It then puts back the level badge, the number badge or a CenterAlignImageSpan on that
	 * range, chosen by the marker in the span's source.
	 */
	private void replaceImageSpans(SpannableStringBuilder sb, CustomImageSpan levelSpan, CustomImageSpan liangSpan) {

		ImageSpan[] spans = sb.getSpans(0, sb.length(), ImageSpan.class);
		for (ImageSpan imageSpan : spans) {
			// 用原 span 的图片创建新的 CenterAlignImageSpan
			Drawable drawable = imageSpan.getDrawable();
			CenterAlignImageSpan newSpan = new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
			// 获取原 span 的位置并应用到新 span
			int spanStart = sb.getSpanStart(imageSpan);
			int spanEnd = sb.getSpanEnd(imageSpan);
			ClickableSpan[] spuns = sb.getSpans(spanStart, spanEnd, ClickableSpan.class);
			if (null != spuns && spuns.length != 0)
				for (ClickableSpan clickableSpan : spuns) {
					sb.removeSpan(clickableSpan);
				}

			// TEM_LEVEL is checked before TEM_LIANG, so a source holding both markers gets the
			// level badge.
			if (imageSpan.getSource() != null && imageSpan.getSource().contains("TEM_LEVEL")) {
				sb.setSpan(levelSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (imageSpan.getSource() != null && imageSpan.getSource().contains("TEM_LIANG")) {
				sb.setSpan(liangSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				sb.setSpan(newSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// 移除原始 span
			sb.removeSpan(imageSpan);
		}
	}

	/**
	 * Returns a span over the cached bitmap for this level. On a miss it inflates a
	 * SmallUserLevelView, sets the level, draws the view to a bitmap and caches it.
	 */
	private CustomImageSpan createLevelSpan(ViewGroup parent,String leve) {
		String cacheKey = "getTreasureImg" + leve;
		Bitmap bitmap = getCachedBitmap(cacheKey);

		if (bitmap == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			SmallUserLevelView tagLayoutView = (SmallUserLevelView) inflater.inflate(
					R.layout.view_small_level, parent, false);
			// viewToBitmap measures the view again after setLevel, so the bitmap size follows the
			// level content.
			tagLayoutView.measure(
					View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.AT_MOST)
			);
			tagLayoutView.setLevel(leve);
			bitmap = viewToBitmap(tagLayoutView);
			cacheBitmap(cacheKey,bitmap);
		}
		// 使用转换后的 Bitmap 创建 CustomImageSpan
		return new CustomImageSpan(mContext, bitmap, CustomImageSpan.VERTICAL_ALIGN_CENTER);
	}

	/**
	 * Same flow as createLevelSpan, keyed by the sender uid that the number badge shows.
	 */
	private CustomImageSpan createLiangSpan(ViewGroup parent,String num) {
		String cacheKey = "getLiangImg" + num;
		Bitmap bitmap = getCachedBitmap(cacheKey);

		if (bitmap == null) {			LayoutInflater inflater = LayoutInflater.from(mContext);
			View tagLayoutView = inflater.inflate(R.layout.layout_liang_hao, parent, false);
			// Numbers longer than four characters, e.g. "12345", get the longer background.
			if (num.length() > 4) {
				tagLayoutView.setBackgroundResource(R.drawable.flag_icon_beautiful_num_small_len);
			} else {
				tagLayoutView.setBackgroundResource(R.drawable.flag_icon_beautiful_num_small);
			}
			tagLayoutView.measure(
					View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.AT_MOST)
			);
			TextView tvId = tagLayoutView.findViewById(R.id.tvId);
			tvId.setText(num);
			bitmap = viewToBitmap(tagLayoutView);
			cacheBitmap(cacheKey,bitmap);		}
		// 使用转换后的 Bitmap 创建 CustomImageSpan
		return new CustomImageSpan(mContext, bitmap, CustomImageSpan.VERTICAL_ALIGN_CENTER);
	}

	private Bitmap getCachedBitmap(String key) {
		return bitmapCache.get(key);
	}

	/**
	 * Trimming runs before the put, so the map can reach 11 entries. The next new key removes 5 in
	 * HashMap iteration order, which is not insertion order, then adds one, leaving 7.
	 */
	private void cacheBitmap(String key, Bitmap bitmap) {
		// 缓存 Bitmap 避免重复转换
		if (bitmapCache.size() > MAX_CACHE_SIZE) {
			// 清除部分缓存以释放内存
			int count = 0;
			for (Iterator<Map.Entry<String, Bitmap>> it = bitmapCache.entrySet().iterator(); it.hasNext();) {
				if (++count > CACHE_TRIM_COUNT) break; // 最多清除 CACHE_TRIM_COUNT 个缓存
				it.next();
				it.remove();
			}
		}

		bitmapCache.put(key, bitmap);
	}
	/**
	 * Lays the view out at its wrap-content size under a large AT_MOST bound, then returns its
	 * drawing cache as the bitmap.
	 */
	private Bitmap viewToBitmap(View view) {
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0x3fffffff, View.MeasureSpec.AT_MOST)
		);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
}
