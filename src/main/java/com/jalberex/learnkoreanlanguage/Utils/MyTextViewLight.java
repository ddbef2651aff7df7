/*
 * TextView for layout inflation that sets the "Avenir_95_Black.ttf" asset font in its only
 * constructor. It loads the font file again for every view.
 */
package com.jalberex.learnkoreanlanguage.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewLight extends TextView {


    public MyTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface_bold = Typeface.createFromAsset(context.getAssets(), "Avenir_95_Black.ttf");
        setTypeface(typeface_bold);

    }


}
