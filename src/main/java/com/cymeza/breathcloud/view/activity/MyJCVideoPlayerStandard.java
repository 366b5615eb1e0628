/*
 * Plain subclass of JCVideoPlayerStandard that forwards its two constructors to the parent and
 * adds no behaviour of its own.
 */
package com.cymeza.breathcloud.view.activity;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MyJCVideoPlayerStandard extends JCVideoPlayerStandard {


    public MyJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
