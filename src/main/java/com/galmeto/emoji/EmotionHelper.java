/*
 * Loads the face configuration from a raw XML resource on a background task, keeping faces grouped
 * by kind plus a table from face name to raw resource id, and turns bracketed face codes in text
 * into image spans. Nothing is loaded until reload is called; until its task finishes the getters
 * return empty collections and the id table is empty. The id table is filled on the worker thread
 * under a lock on the map, while the kind map is only published afterwards on the main thread.
 * addEmojiSpans reads the id table to place a span over each known code.
 */
package com.galmeto.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Xml;

import androidx.annotation.NonNull;

import com.quararen.ut.AppCache;
import com.quararen.ut.ViewUtil;
import com.galmeto.emoji.bean.FaceModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * 表情工具类
 */
public class EmotionHelper {
  public static EmotionHelper instance;
  public Map<String, List<FaceModel>> emojiMap;

  public HashMap<String, Integer> nameToResIdMap = new HashMap<>();

  /**
   * The whole check runs under the class lock, so every call synchronizes; creating the instance
   * does not load anything.
   */
  public static EmotionHelper getInstance() {
    synchronized (EmotionHelper.class) {
      if (instance == null) {
        instance = new EmotionHelper();
      }
      return instance;
    }
  }

  private void loadFaces() {
    // doInBackground runs off the main thread, and onPostExecute hands the result back on the main
    // thread.
    new AsyncTask<Void, Void, Map<String, List<FaceModel>>>() {
      @Override
      public Map<String, List<FaceModel>> doInBackground(Void... voids) {
        Map<String, List<FaceModel>> result = null;
        InputStream in = null;
        try {
          Resources res = AppCache.getApp().getResources();
          in = res.openRawResource(R.raw.faceconfig_mr);
          result = parseXmlStream(in);
          //转换成map生成 name => resId的对应关系 用于转换时查询
          for (String key : result.keySet()) {
            List<FaceModel> emotionList = result.get(key);
            for (FaceModel model : emotionList) {
              String path = model.getFile();
              // Drops the last four characters, the file extension such as .png, and looks the
              // rest up as a raw resource name; getIdentifier gives 0 when no resource has that
              // name, and addEmojiSpansFrom skips 0.
              int availabilityCode = res.getIdentifier(
                  path.substring(0, path.length() - 4),
                  "raw",
                  AppCache.getApp().getPackageName()
              );
              synchronized (nameToResIdMap) {
                nameToResIdMap.put(model.getName(), availabilityCode);
              }
            }
          }
        } catch (Exception e) {
          // Any failure, such as a bad XML file, yields null, so onPostExecute clears emojiMap
          // even if an earlier load had filled it; ids already put in the table stay.
          return null;
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (IOException e) {
            }
          }
        }
        return result;
      }

      @Override
      public void onPostExecute(Map<String, List<FaceModel>> stringListMap) {
        super.onPostExecute(stringListMap);
        // The kind map is swapped wholesale, so lists handed out earlier keep their old contents.
        emojiMap = stringListMap;
      }
    }.execute();
  }

  public void reload() {
    loadFaces();
  }

  public int getResId(String name) {
    if (nameToResIdMap == null) {
      return 0;
    }
    synchronized (nameToResIdMap) {
      // A name not in the table gives null, which fails to unbox to int; callers must pass a
      // loaded name.
      return nameToResIdMap.get(name);
    }
  }

  public Map<String, List<FaceModel>> getEmojiMap() {
    if (emojiMap == null) {
      // A fresh empty map each call, so anything added to it never reaches the helper.
      return new HashMap<>();
    }
    return emojiMap;
  }

  public final int getFaceCount(String emotionKind) {
    List<FaceModel> faces = getFacesByKind(emotionKind);
    if (faces != null) {
      return faces.size();
    } else {
      return 0;
    }
  }

  public List<FaceModel> getFacesByKind(String kind) {
    if (emojiMap != null) {
      // After loading, an unknown kind gives null, which getFaceCount turns into 0; before loading
      // an empty list comes back.
      return emojiMap.get(kind);
    } else {
      return new ArrayList<>();
    }
  }

  /**
   * Expects facekind elements with a name attribute, each holding face elements with file, name
   * and mrf children; a face element must open before its children and inside a facekind, or the
   * null face or list throws. A face joins its kind's list at its end tag, and a kind goes into
   * the map at its end tag, so a repeated kind name replaces the earlier list.
   */
  private Map<String, List<FaceModel>> parseXmlStream(InputStream stream) throws Exception {
    Map<String, List<FaceModel>> emojiMap = new HashMap<>();
    FaceModel face = null;
    String emojiKind = null;
    List<FaceModel> faces = null;
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(stream, "utf-8");
    int eventType = parser.getEventType();
    //循环判断读取到的事件类型,未结束循环
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          if ("facekind".equals(parser.getName())) {
            faces = new ArrayList<>();
            emojiKind = parser.getAttributeValue(null, "name");
          } else if ("face".equals(parser.getName())) {
            face = new FaceModel();
          } else if ("file".equals(parser.getName())) {
            face.setFile(parser.nextText());
          } else if ("name".equals(parser.getName())) {
            face.setName(parser.nextText());
          } else if ("mrf".equals(parser.getName())) {
            face.setMrf(parser.nextText());
          }
          break;
        case XmlPullParser.END_TAG:
          if ("face".equals(parser.getName())) {
            faces.add(face);
          } else if ("facekind".equals(parser.getName())) {
            emojiMap.put(emojiKind, faces);
          }
          break;
      }
      eventType = parser.next();
    }
    return emojiMap;
  }



  public static SpannableStringBuilder addEmojiSpans(Context context,
      @NonNull SpannableStringBuilder sb) {
    // Matches one or more CJK ideographs from the range shown inside square brackets, such as
    // [微笑]; the case-insensitive flag has no effect on these characters.
    Pattern trigger = Pattern.compile("\\[([\\u4e00-\\u9fa5])+\\]", Pattern.CASE_INSENSITIVE);
    try {
      addEmojiSpansFrom(context, sb, trigger, 0);
    } catch (Exception e) {
      // Spans placed before a failure stay; the builder is returned either way.
      Log.e("dealExpression", e.getMessage());
    }
    return sb;
  }

  /**
   * Each call places at most one span: the matcher scans from the start of sb, skips matches
   * before from and codes with no id, and after spanning one code recurses from that code's end,
   * so the recursion depth equals the number of spans placed.
   */
  public static void addEmojiSpansFrom(Context context, SpannableStringBuilder sb, Pattern trigger,
      int from)
      throws Exception {
    if (getInstance().nameToResIdMap == null) return;
    Matcher matcher = trigger.matcher(sb);
    while (matcher.find()) {
      String emoji = matcher.group();
      if (matcher.start() < from) {
        continue;
      }
      Integer id;
      synchronized (getInstance().nameToResIdMap) {
        id = getInstance().nameToResIdMap.get(emoji);
      }
      if (id == null || id == 0) {
        continue;
      }
      Drawable drawable = context.getResources().getDrawable(id);
      int size = ViewUtil.dp2px(20);
      drawable.setBounds(0, 0, size, size);
      ImageSpan span = new ImageSpan(drawable);
      // Text inserted at the span's start is taken into the span, while text inserted at its end
      // is not.
      int flag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
      int end = matcher.start() + emoji.length();
      sb.setSpan(span, matcher.start(), end, flag);
      // No recursion when the code ends the text, as nothing can follow it.
      if (end < sb.length()) {
        addEmojiSpansFrom(context, sb, trigger, end);
      }
      break;
    }
  }
}
