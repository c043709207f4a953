/*
 * Wires the tab strip and pager of a UserAccountFragment to views found by id in the given root
 * view, failing at construction if either view is missing or of another type. unbind nulls those
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserAccountFragment_ViewBinding implements Unbinder {
    private UserAccountFragment target;

    public UserAccountFragment_ViewBinding(UserAccountFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UserAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mPager = null;
    }
}
