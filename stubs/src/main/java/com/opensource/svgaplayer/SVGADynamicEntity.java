// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android): texts to put into named slots (not the real library).
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    private final Map<String, String> dynamicText = new HashMap<>();
    private final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();

    /** Shows text, drawn with textPaint, in the slot named forKey. */
    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    public Map<String, String> getDynamicText() {
        return dynamicText;
    }

    public Map<String, TextPaint> getDynamicTextPaint() {
        return dynamicTextPaint;
    }
}
