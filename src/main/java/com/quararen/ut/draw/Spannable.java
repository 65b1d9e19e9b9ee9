/*
 * Builds styled CharSequence values for Android text views. The static helpers each wrap one
 * string in a SpannableString and set color, bold or image spans on the whole string, a given
 * range or the first match of a keyword. When there is nothing to style, they return the input
 * unchanged. Builder collects an ordered list of Element records through chained append calls and
 * does no text work until build. build appends each element's text to one SpannableStringBuilder
 * and then sets spans over the characters just appended, resolving resource colors through a
 * Context or the app from AppCache and sizing each image with setBounds before its span is
 * created.
 */
package com.quararen.ut.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.quararen.ut.AppCache;
import com.quararen.ut.R;
import com.quararen.ut.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class Spannable {

    /**
     * 字符串颜色span
     *
     * @param text            要改变颜色的字符串
     * @param colorTextString 字符串颜色
     * @return 改变颜色后的字符串
     */
    public static CharSequence colorSpan(String text, String colorTextString) {
        // Empty or null text or color returns the text as given, so in that case callers get a
        // plain String rather than a span. A non-empty colorTextString that Color.parseColor
        // cannot read makes it throw IllegalArgumentException.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(colorTextString)) {
            return text;
        }

        SpannableString spannableString = new SpannableString(text);
        // The span runs from index 0 to text.length(), so "abc" is colored from 0 to 3.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from taking the color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorTextString)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 关键词高亮部分
     *
     * @param text        原始句子
     * @param keyword     关键词
     * @return
     */
    public static CharSequence highlightAccent(String text, String keyword) {
        return highlightText(text, keyword, R.color.colorAccent);
    }

    /**
     * 关键词高亮部分
     *
     * @param text        原始句子
     * @param keyword     关键词
     * @param color    关键词颜色
     * @return
     */
    public static CharSequence highlightText(String text, String keyword, @ColorRes int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }

        SpannableString spannableString = new SpannableString(text);
        // The color resource is resolved through the application object from AppCache, not through
        // a passed Context.
        ForegroundColorSpan span = new ForegroundColorSpan(AppCache.getApp().getResources().getColor(color));
        // Only the first match is highlighted: in "abcab" with keyword "ab" the span covers 0 to 2
        // and the second "ab" stays plain. With no match the original String is returned without a
        // span.
        int start = text.indexOf(keyword);
        if (start < 0) {
            return text;
        }
        spannableString.setSpan(span, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 将指定范围内的颜色加粗加重
     *
     * @param context
     * @param text
     * @param start
     * @param end
     * @param colorRes
     * @return
     */
    public static CharSequence boldColorRange(Context context, String text, int start, int end, @ColorRes int colorRes) {
        CharSequence str = null;
        if (!TextUtils.isEmpty(text)) {
            // Requires 0 <= start < end <= text.length(); for "abcd", start 1 and end 3 styles
            // "bc", and start 2 and end 4 styles "cd". Out of range, like empty text, gives null
            // rather than the text.
            if (start >= 0 && end <= text.length() && start < end) {//当包含在下标内时候执行
                // Bold and color are two separate spans over the same start to end range, so
                // either can be removed on its own later.
                SpannableString spannableStringText = new SpannableString(text);
                spannableStringText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringText.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str = spannableStringText;
            }
        }
        return str;
    }

    /**
     * 通过字符串，将其中的子串做颜色、加粗处理。例如： 姓名姓名 其中子串为姓名部分，子串一般用反色显示。
     *
     * @param textContent 全部字符串
     * @param searchStr 子字符串
     * @param colorRes 颜色
     * @return
     */
    public static CharSequence boldColorSubstring(Context context, String textContent, String searchStr, @ColorRes int colorRes) {
        // Stays null when textContent is null or empty, and that null is what the caller gets
        // back.
        SpannableString spannableStringText = null;
        if (!TextUtils.isEmpty(textContent)) {
            // searchStr must not be null, since its length is read on the next line. Only the
            // first occurrence is styled: "abab" with searchStr "ab" styles indices 0 to 2.
            int startIndex = textContent.indexOf(searchStr);//起始位置索引
            int endIndex = startIndex + searchStr.length();//结束位置索引
            spannableStringText = new SpannableString(textContent);
            // With no match the SpannableString is still returned, just without spans, whereas
            // highlightText returns the plain String.
            if (startIndex >= 0) {
                spannableStringText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringText.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringText;
    }

    /**
     * Colors all of text with a color resource resolved through the given context; empty or null
     * text comes back unchanged.
     */
    public static CharSequence colorSpanRes(Context context,String text, @ColorRes int colorRes) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static CharSequence accentSpan(Context context,String text) {
        return colorSpanRes(context,text, R.color.colorAccent);
    }

    /**
     * Adds one placeholder character after text and places the drawable over it, so the image
     * shows right after the text. A null drawable returns text unchanged.
     */
    public static CharSequence appendImage(CharSequence text, Drawable drawable){
        if (drawable == null){
            return text;
        }
        SpannableString ss = new SpannableString(text + "^");
        // Bounds must be set before the ImageSpan can draw the drawable, so its intrinsic size is
        // used here. This changes the bounds on the passed Drawable object itself.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The span covers only the appended placeholder: for text "ab" the string is three
        // characters long and the span is 2 to 3.
        ss.setSpan(imgSpan, ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Each append call only records an Element, and resource colors are resolved at append time
     * through context. Calling build again appends every element once more to the same
     * SpannableStringBuilder.
     */
    public static class Builder {
        public Context context;
        /**
         * Null until build creates one, unless a builder was passed to the constructor; in that
         * case build appends after its existing content.
         */
        public SpannableStringBuilder builder;
        public List<Element> elements;

        /**
         * Target image height in pixels; -1 keeps each image's intrinsic size.
         */
        public float imageHeight = -1.0F;
        /**
         * Set by every text-adding method and read only in build, so it records whether any text
         * element was added at all, not whether text came before a given image.
         */
        public boolean textAppended = false;

        public Builder(Context context) {
            this.context = context;
            elements = new ArrayList<>();
        }

        public Builder(Context context, SpannableStringBuilder builder) {

            this.context = context;
            this.builder = builder;
            elements = new ArrayList<>();
        }

        public SpannableStringBuilder getBuilder() {
            return builder;
        }

        public Builder appendText(String text) {
            elements.add(new Element(text));
            textAppended = true;
            return this;
        }

        public Builder appendColoredText(String text, @ColorInt int color) {
            elements.add(new Element(text, color));
            textAppended = true;
            return this;
        }

        public Builder appendColorRes(String text, @ColorRes int colorRes) {
            elements.add(new Element(text, ContextCompat.getColor(context, colorRes)));
            textAppended = true;
            return this;
        }

        /**
         * 设置文字大小
         *
         * @param text
         * @param colorRes
         * @param sizeOfPx 相对大小
         * @return
         */
        public Builder appendRelativeSizeText(String text, @ColorRes int colorRes, float sizeOfPx) {
            // sizeOfPx goes to RelativeSizeSpan as a multiplier of the current text size, so 1.5f
            // draws the text one and a half times as large. A value of 0 or less adds no size
            // span.
            elements.add(new Element(text, ContextCompat.getColor(context, colorRes), sizeOfPx));
            textAppended = true;
            return this;
        }

        /**
         * color here is an already resolved ARGB int, while appendClickableColored takes a
         * resource id. Clicks reach listener only when the TextView showing the result has a
         * movement method such as LinkMovementMethod.
         */
        public Builder appendClickableText(String text, @ColorInt int color, View.OnClickListener listener) {
            elements.add(new Element(text, color, listener));
            textAppended = true;
            return this;
        }

        public Builder appendClickableColored(String text, @ColorRes int color, View.OnClickListener listener) {
            elements.add(new Element(text, ContextCompat.getColor(context, color), listener));
            textAppended = true;
            return this;
        }

        /**
         * Adds an image with baseline alignment and no listener; that alignment is used only when
         * some text element was also added (see build).
         */
        public Builder appendDrawable(Drawable drawable) {
            elements.add(new Element(drawable));
            return this;
        }

        /**
         * 添加对齐图片
         *
         * @param drawable {@link Drawable}
         * @return {@link Builder}
         */
        public Builder appendImageAligned(Drawable drawable, int action) {
            // action must be ImageSpan.ALIGN_BASELINE or ImageSpan.ALIGN_BOTTOM, or the Element
            // constructor throws IllegalArgumentException at this call rather than at build.
            elements.add(new Element(drawable, action));
            return this;
        }

        public Builder appendAlignedImage(Drawable drawable, int align, int height){
            // A height above 0 overrides setImageHeight for this image, which is drawn with
            // AlignImageSpan rather than ImageSpan.
            elements.add(new Element(drawable, align, height));
            return this;
        }

        public Builder appendImageWithListener(Drawable drawable, int align, View.OnClickListener... clickListener){
            // Only the first listener is kept, and passing none gives an image that cannot be
            // clicked.
            elements.add(new Element(drawable, align, clickListener));
            return this;
        }

        public Builder appendCallback(Callback<SpannableStringBuilder> callback){
            // The callback runs inside build with the shared SpannableStringBuilder, at this
            // element's place in the list. Text it appends shifts later elements, but their spans
            // stay right because they are measured back from the builder's end.
            elements.add(new Element(callback));
            return this;
        }

        /**
         * Applies to every image at build time, whatever the call order, except one appended with
         * its own height. Images are scaled to this height with their aspect ratio kept; 0 or less
         * keeps the intrinsic size.
         */
        public Builder setImageHeight(float imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }



        public Builder apply(Callback<Builder> appender){
            // The appender runs right away, not at build, so it can add elements in a block while
            // the chain continues.
            appender.call(this);
            return this;
        }

        public CharSequence build() {
            if (this.builder == null){
                builder = new SpannableStringBuilder();
            }
            for (final Element element : elements) {
                // Text is appended before the type check, so each span below can cover the last
                // element.length characters. Callback elements have null text and append nothing
                // here.
                if (element.text != null) {
                    builder.append(element.text);
                }
                if (element.type == Element.TYPE_CALLBACK){
                    element.callback.call(builder);
                } else if (element.type == Element.TYPE_COLOR_TEXT) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(element.color);
                    // Example: the builder holds "ab" and element text "cd" is appended to give
                    // "abcd", so the span covers 4 - 2 = 2 to 4.
                    builder.setSpan(colorSpan, builder.length() - element.length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (element.relativeSize>0){
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(element.relativeSize);
                        builder.setSpan(sizeSpan, builder.length() - element.length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (element.type == Element.TYPE_CLICK_TEXT) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            element.listener.onClick(widget);
                        }


                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Replaces the default link look: the text keeps element.color and
                            // gets no underline.
                            ds.setColor(element.color);
                            ds.setUnderlineText(false);
                        }
                    };
                    builder.setSpan(clickableSpan, builder.length() - element.length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (element.type == Element.TYPE_IMAGE) {
                    int width = element.drawable.getIntrinsicWidth();
                    int height = element.drawable.getIntrinsicHeight();
                    if (imageHeight > 0) {
                        // Scaling keeps the aspect ratio: a 40 by 20 drawable with imageHeight 30
                        // gives ratio 1.5 and bounds 60 by 30. The int casts drop any fraction.
                        float ratio = imageHeight / height;
                        height = (int) (height * ratio);
                        width = (int) (width * ratio);
                    }
                    element.drawable.setBounds(0, 0, width, height);
                    // The element text " " was already appended, so this "\r" is a second
                    // character and the span below, of length 1, covers only it. Example: "ab"
                    // becomes "ab \r" and the image covers index 3 to 4, leaving the space as a
                    // gap before it.
                    builder.append("\r");
                    // With no text element anywhere in the list, alignment falls back to 0, which
                    // is ImageSpan.ALIGN_BOTTOM, and the element's own alignment is ignored.
                    int align = 0;
                    if (textAppended){
                        align = element.action;
                    }
                    ImageSpan span = new ImageSpan(element.drawable, align);
                    builder.setSpan(span, builder.length() - element.length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The clickable span shares the image's one-character range, so a tap on the
                    // image reaches the listener.
                    if (element.listener !=null){
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                element.listener.onClick(widget);
                            }
                        };
                        builder.setSpan(clickableSpan, builder.length() - element.length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (element.type == Element.TYPE_ALIGN_IMAGE){
                    int width = element.drawable.getIntrinsicWidth();
                    int height = element.drawable.getIntrinsicHeight();
                    // The element's own height wins when above 0; otherwise imageHeight is used,
                    // and if neither is positive the intrinsic size is kept.
                    float targetHeight = element.height > 0 ? element.height : imageHeight;
                    if (targetHeight > 0) {
                        float ratio = targetHeight / height;
                        height = (int) (height * ratio);
                        width = (int) (width * ratio);
                    }
                    element.drawable.setBounds(0, 0, width, height);
                    builder.append("\r");

                    // Unlike the TYPE_IMAGE branch, the element's alignment is used whether or not
                    // any text was added.
                    AlignImageSpan span = new AlignImageSpan(element.drawable, element.action);
                    builder.setSpan(span, builder.length() - element.length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (element.listener !=null){
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                element.listener.onClick(widget);
                            }
                        };
                        builder.setSpan(clickableSpan, builder.length() - element.length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return builder;
        }

        /**
         * Records one append call: type picks the branch in build, text is what gets appended, and
         * length is how many characters at the builder's end the spans cover.
         */
        public static class Element {
            //回调接口
            public Callback<SpannableStringBuilder> callback;
            public String text;
            public View.OnClickListener listener;
            public Drawable drawable;
            public int color;
            /**
             * Default alignment for images added without one, such as by appendDrawable.
             */
            public int action = ImageSpan.ALIGN_BASELINE;
            public int type;
            public int length;
            /**
             * 0 means no RelativeSizeSpan; only the relative-size text constructor sets it.
             */
            public float relativeSize = 0;
            /**
             * The height given with an aligned image; 0 leaves it to the builder's image height.
             */
            public int height;


            private Element(String text) {
                this.type = TYPE_TEXT;
                this.text = text;
                // text must not be null, since its length is read here.
                this.length = text.length();
            }

            private Element(String text, @ColorInt int color) {
                this.type = TYPE_COLOR_TEXT;
                this.text = text;
                this.color = color;
                this.length = text.length();
            }

            private Element(String text, @ColorInt int color, float relativeSize) {
                this.type = TYPE_COLOR_TEXT;
                this.text = text;
                this.relativeSize = relativeSize;
                this.color = color;
                this.length = text.length();
            }

            private Element(String text, @ColorInt int color, View.OnClickListener listener) {
                this.type = TYPE_CLICK_TEXT;
                this.text = text;
                this.color = color;
                this.length = text.length();
                this.listener = listener;
            }

            private Element(Drawable drawable) {
                this.type = TYPE_IMAGE;
                this.drawable = drawable;
                // An image takes one span character: build covers the "\r" it appends after this "
                // " text.
                this.length = 1;
                this.text = " ";
            }

            private Element(Drawable drawable, int align, final View.OnClickListener... clickListener) {
                if ((align != ImageSpan.ALIGN_BOTTOM) && (align != ImageSpan.ALIGN_BASELINE)) {
                    throw new IllegalArgumentException("The align can only be ImageSpan.ALIGN_BASELINE or ImageSpan.ALIGN_BOTTOM");
                }
                this.type = TYPE_IMAGE;
                this.drawable = drawable;
                this.action = align;
                this.length = 1;
                this.text = " ";
                // With no listener passed, as from appendImageAligned, listener stays null and
                // build adds no clickable span.
                if (clickListener.length != 0) {
                    this.listener = clickListener[0];
                }
            }

            private Element(Drawable drawable, int align, int height){
                // unsupported alignments fall back to 4
                if(align != ImageSpan.ALIGN_BOTTOM && align != ImageSpan.ALIGN_BASELINE &&
                        align != 4 && align != 3){
                    align = 4;
                }
                this.type = TYPE_ALIGN_IMAGE;
                this.drawable = drawable;
                this.action = align;
                this.height = height;
                this.length = 1;
                this.text = " ";
            }

            /**
             * text stays null and length stays 0, so build appends nothing for this element and
             * only runs the callback.
             */
            private Element(Callback<SpannableStringBuilder> callback){
                this.type = TYPE_CALLBACK;
                this.callback = callback;
            }

            /**
             * build compares type to these values in an if-else chain; TYPE_TEXT matches no
             * branch, so such elements get only their text appended.
             */
            public static final int TYPE_CALLBACK = -1;
            public static final int TYPE_IMAGE = 0;
            public static final int TYPE_TEXT = 1;
            public static final int TYPE_COLOR_TEXT = 2;
            public static final int TYPE_CLICK_TEXT = 3;
            public static final int TYPE_ALIGN_IMAGE = 4;
            public static final int TYPE_EXTRA = 5;
        }
    }

}
