package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Follows the search box's text: the box's tag holds the current query, the clear icon shows
 * while there is text, and an emptied box drops the old results.
 */
public class TagTextChangedListener implements TextWatcher {

    private final TagTextView textView;
    private final TagArrayAdapter adapter;
    private final ImageView clearIcon;

    public TagTextChangedListener(Context context, TagTextView textView, TagArrayAdapter adapter, ImageView clearIcon) {
        this.textView = textView;
        this.adapter = adapter;
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString();
        textView.setTag(query);
        clearIcon.setVisibility(query.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        if (query.isEmpty()) {
            adapter.clear();
        }
    }
}
