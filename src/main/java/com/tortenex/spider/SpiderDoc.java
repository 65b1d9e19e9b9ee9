package com.tortenex.spider;

/**
 * A fetched page: where it came from and its body text.
 */
public class SpiderDoc {

    private final String url;
    private final String html;

    public SpiderDoc(String url, String html) {
        this.url = url;
        this.html = html;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }
}
