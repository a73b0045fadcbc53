/*
 * Loading view that shows a sponsored-loading message and holds a Runnable set through setRunTask.
 * onFinishInflate fills the text once the layout's children exist, and setting the visibility to
 * GONE clears the stored task.
 */
package com.ralnetra.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetra.launcher.cool.R;

public class ChayeAdLoadingView extends RelativeLayout {
    public Runnable runTask = null;
    public TextView loadingText;
    public ChayeAdLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ChayeAdLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setRunTask(Runnable runnable) {
        this.runTask = runnable;
    }

    public void setCountdown(boolean countdown) {
    }

    public void setDelayTime(long delayTime) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        loadingText = (TextView) findViewById(R.id.loading_text);
        // The string resource is formatted with 3 as its argument; loading_text must exist in the
        // inflated layout, or the setText call fails.
        this.loadingText.setText(getResources().getString(R.string.chaye_loading_sponsored, 3));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view this way drops the pending task.
        if (visibility == View.GONE) {
            this.runTask = null;
        }
    }
}
