/*
 * Button subclass that only forwards the inflation context and XML attributes to Button, adding no
 * behavior.
 */
package com.priberix.fearfighterlite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {


    public CustomButton(Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

}
