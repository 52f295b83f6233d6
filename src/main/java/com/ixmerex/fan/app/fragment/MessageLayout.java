/*
 * A static helper with no instances that fills a message view's title, body and two buttons in one
 * call. SimpleRowAdapter.Row.setText shows or hides each text view.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.TextView;

import com.ixmerex.fan.app.R;

/**
 * Fills R.layout.fragment_message: a title, a body and up to two buttons. A null text hides its
 * view.
 */
public final class MessageLayout {

    private MessageLayout() {
    }

    public static void bind(View view, CharSequence title, CharSequence body,
                            CharSequence primary, View.OnClickListener onPrimary,
                            CharSequence secondary, View.OnClickListener onSecondary) {
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.message_title), title);
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.message_body), body);
        TextView primaryButton = view.findViewById(R.id.message_primary);
        SimpleRowAdapter.Row.setText(primaryButton, primary);
        // The listener is set whatever the text is, so a hidden button still carries the listener
        // it was given.
        primaryButton.setOnClickListener(onPrimary);
        TextView secondaryButton = view.findViewById(R.id.message_secondary);
        SimpleRowAdapter.Row.setText(secondaryButton, secondary);
        secondaryButton.setOnClickListener(onSecondary);
    }
}
