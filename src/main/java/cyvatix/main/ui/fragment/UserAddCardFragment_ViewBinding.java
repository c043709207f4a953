/*
 * Attaches the WebView and progress bar of a UserAddCardFragment by looking them up by id in the
 * root view, which throws if either is absent or of the wrong type. unbind nulls them and the
 * target; calling it a second time throws IllegalStateException.
 */
package cyvatix.main.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserAddCardFragment_ViewBinding implements Unbinder {
    private UserAddCardFragment target;

    public UserAddCardFragment_ViewBinding(UserAddCardFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UserAddCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgress = null;
    }
}
