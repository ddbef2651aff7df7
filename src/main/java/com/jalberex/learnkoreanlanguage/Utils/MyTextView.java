/*
 * TextView for layout inflation that sets the "AvenirLTStd-Medium.otf" asset font in its only
 * constructor. It loads the font file again for every view.
 */
package com.jalberex.learnkoreanlanguage.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {


    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface_regular = Typeface.createFromAsset(context.getAssets(), "AvenirLTStd-Medium.otf");
        setTypeface(typeface_regular);
    }


}
