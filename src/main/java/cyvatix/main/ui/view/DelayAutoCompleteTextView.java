/*
 * Delays autocomplete filtering until typing pauses. Each performFiltering call cancels any
 * pending run and reschedules it 400 ms later, and run then filters with the last saved text and
 * key code on the handler's thread.
 */
package cyvatix.main.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * AutoCompleteTextView with delay of 400 millisecond before suggests will show
 */

public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView implements Runnable {

    private static final long AUTOCOMPLETE_DELAY = 400;
    private final Handler mHandler = new Handler();
    private CharSequence mText;
    private int mKeyCode;

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Passes null rather than the typed text, so the real filtering happens only in run, after
        // the delay.
        super.performFiltering(null, keyCode);
        mHandler.removeCallbacks(this);
        mText = text;
        mKeyCode = keyCode;
        mHandler.postDelayed(this, AUTOCOMPLETE_DELAY);
    }

    @Override
    public void run() {
        super.performFiltering(mText, mKeyCode);
    }
}
