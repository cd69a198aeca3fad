/*
 * Builds a custom Toast from the mz_ad_toast_layout view. The icon is placed to the left of the
 * text, which sits in toast_text.
 */
package com.meizu.advertise.plugin.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.advertise.R;

/**
 * A toast showing an icon beside its text.
 */
public class AdToast {

    public static Toast makeText(Context context, CharSequence text, Drawable icon, int duration) {
        // Inflated with no parent, since the view is owned by the toast.
        View view = LayoutInflater.from(context).inflate(R.layout.mz_ad_toast_layout, null);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(text);
        // A null icon leaves the text without a drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
