// Stand-in for MaterialSpinner (com.jaredrummler.materialspinner): not the real library.
// A TextView that shows the selected item; a tap drops down the item list in a popup, picking an
// item shows it, tells the OnItemSelectedListener and closes the list.
package com.jaredrummler.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialSpinner extends TextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    private final List<Object> items = new ArrayList<>();
    private ListPopupWindow popupWindow;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedIndex;

    public MaterialSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        // A listener set by the caller replaces this one, as with any view.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    /** Sets the items and shows the first one as selected. */
    public <T> void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        selectedIndex = 0;
        setText(this.items.isEmpty() ? "" : String.valueOf(this.items.get(0)));
        popupWindow = null;
    }

    public List<Object> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Shows the drop-down list under the spinner; does nothing without items. */
    public void expand() {
        if (items.isEmpty()) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setAnchorView(this);
            popupWindow.setModal(true);
            popupWindow.setAdapter(new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_1, items));
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setSelectedIndex(position);
                    collapse();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id,
                                items.get(position));
                    }
                }
            });
        }
        popupWindow.show();
    }

    /** Closes the drop-down list if it is showing. */
    public void collapse() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
