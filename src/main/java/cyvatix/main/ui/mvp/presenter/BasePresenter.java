/*
 * Tracks which numbered requests are in flight and gives each request id a replayable loading
 * flag. setPendingRequest and removePendingRequest keep the persisted id map and that id's
 * BehaviorSubject in step. Subclasses subscribe through progress(id, setter), which delivers the
 * latest flag to whichever view is attached. After process death, onCreate reloads the map and
 * pushes true for each id that was still pending.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Icepick;
import icepick.State;

import nucleus.presenter.RxPresenter;

import rx.functions.Action2;
import rx.subjects.BehaviorSubject;

public class BasePresenter<ViewType> extends RxPresenter<ViewType> {

    /**
     * Not saved with the state; subjects are created lazily by progress(int) and rebuilt after
     * recreation.
     */
    protected SparseArray<BehaviorSubject<Boolean>> mProgressBehaviors = new SparseArray<>();

    @State(ParcelerBundler.class) SparseBooleanArray mPendingRequests = new SparseBooleanArray();

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Get the last state we set to see where we had left off after process death.
        Icepick.restoreInstanceState(this, savedState);

        // This runs before a subclass's onCreate subscribes, which works because a BehaviorSubject
        // replays its latest value, here true, to later subscribers.
        if (savedState != null) {
            for (int i = 0; i < mPendingRequests.size(); i++) {
                if (mPendingRequests.valueAt(i)) {
                    progress(mPendingRequests.keyAt(i), true);
                }
            }
        }
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);

        Icepick.saveInstanceState(this, state);
    }

    protected void setPendingRequest(int id) {
        mPendingRequests.put(id, true);
        progress(id, true);
    }

    protected void removePendingRequest(int id) {
        mPendingRequests.delete(id);
        progress(id, false);
    }

    public boolean isPendingRequest(int id) {
        // Ids that were never set, or were already removed, read as false.
        return mPendingRequests.get(id, false);
    }

    public boolean hasPendingRequests() {
        return mPendingRequests.size() > 0;
    }

    protected BehaviorSubject<Boolean> progress(int id) {
        BehaviorSubject<Boolean> progressBehavior = mProgressBehaviors.get(id);

        if (progressBehavior == null) {
            progressBehavior = BehaviorSubject.create();
            mProgressBehaviors.put(id, progressBehavior);
        }

        return progressBehavior;
    }

    protected void progress(int id, Action2<ViewType, Boolean> setter) {
        progress(id, setter, (view, error) -> {
        });
    }

    protected void progress(int id, Action2<ViewType, Boolean> onNext, Action2<ViewType, Throwable> onError) {
        progress(id)
                .compose(deliverLatestCache())
                .subscribe(split(onNext, onError));
    }

    protected void progress(int id, boolean b) {
        progress(id).onNext(b);
    }
}
