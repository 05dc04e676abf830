/*
 * TextView subclass whose single two-argument constructor forwards context and XML attributes, so
 * layouts can inflate it unchanged.
 */
package com.priberix.fearfighterlite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextview extends TextView
{

    public CustomTextview(Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
}
