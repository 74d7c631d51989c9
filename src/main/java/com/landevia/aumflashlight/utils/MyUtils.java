/*
 * Sets a TextView's typeface to the OpenSans font from app assets, loading the font file anew on
 * each call.
 */
package com.landevia.aumflashlight.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class MyUtils {

    public static void setTypeFont(Context context, TextView view) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        view.setTypeface(font);
    }
}
