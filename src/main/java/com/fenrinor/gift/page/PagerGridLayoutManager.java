package com.fenrinor.gift.page;

/**
 * The gift pages' grid: rows x columns of gifts on each page, pages side by side, reporting the page shown to its
 * PageListener. The same paging layout as the chat panel's grid, whose implementation it takes over.
 */
public class PagerGridLayoutManager extends com.sobot.chat.widget.horizontalgridpage.PagerGridLayoutManager {

    public interface PageListener extends com.sobot.chat.widget.horizontalgridpage.PagerGridLayoutManager.PageListener {
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(rows, columns, orientation);
    }
}
