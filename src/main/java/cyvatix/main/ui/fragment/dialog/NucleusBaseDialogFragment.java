/*
 * Base dialog fragment that attaches a Nucleus presenter by forwarding lifecycle callbacks to a
 * PresenterLifecycleDelegate. The presenter factory is derived from the concrete subclass unless
 * setPresenterFactory replaces it. Presenter state is saved under one Bundle key and restored in
 * onCreate. onResume binds this view, onPause unbinds it, and onDestroy also destroys the
 * presenter unless the activity is being recreated for a configuration change.
 */
package cyvatix.main.ui.fragment.dialog;

import android.os.Bundle;

import nucleus.factory.PresenterFactory;
import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;
import nucleus.view.PresenterLifecycleDelegate;

public abstract class NucleusBaseDialogFragment<P extends Presenter>
        extends BaseDialogFragment {

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * getClass() returns the runtime subclass even in this field initializer, so each subclass
     * gets a factory for its own declared presenter.
     */
    private PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<P>(ReflectionPresenterFactory.fromViewClass(getClass()));

    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        this.presenterDelegate.setPresenterFactory(presenterFactory);
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // State is restored only on recreation; on a first start there is no saved Bundle, and the
        // delegate creates a new presenter when one is first requested.
        if (savedInstanceState != null)
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterDelegate.onPause(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true unless the activity is changing configuration lets the presenter survive a
        // rotation, while any other destroy also destroys the presenter.
        presenterDelegate.onPause(!getActivity().isChangingConfigurations());
    }
}
