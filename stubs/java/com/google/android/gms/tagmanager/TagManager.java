// Stand-in for Google Tag Manager v4 (com.google.android.gms.tagmanager.TagManager);
// play-services-tagmanager is not served by any registry here. Written from the app's caller
// (TagManagerTracker); it loads no container from anywhere and sends nothing anywhere.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * One instance per process with one data layer. Loading a container succeeds at once: the
 * result callback gets its holder as soon as it is set, and the holder's availability listener
 * is told as soon as it is set.
 */
public class TagManager {

    private static TagManager sInstance;

    private final DataLayer mDataLayer = new DataLayer();
    private int mDispatchCount;

    private TagManager() {
    }

    /**
     * The context is ignored here, while Tag Manager builds its single instance from it.
     */
    public static synchronized TagManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TagManager();
        }
        return sInstance;
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        // Both arguments are ignored: each call gets a new empty Container, while Tag Manager
        // loads the named container or falls back to the default container resource.
        return new LoadedContainerResult(new LoadedContainerHolder(new Container()));
    }

    /**
     * Nothing is queued, so nothing is sent; only counted.
     */
    public void dispatch() {
        mDispatchCount++;
    }

    //region Stand-in only: what was given, for tests

    public int getDispatchCount() {
        return mDispatchCount;
    }

    //endregion

    private static class LoadedContainerHolder implements ContainerHolder {

        private final Container mContainer;

        LoadedContainerHolder(Container container) {
            mContainer = container;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        @Override
        public Container getContainer() {
            return mContainer;
        }

        @Override
        public void setContainerAvailableListener(ContainerAvailableListener listener) {
            // The version handed over is always "0"; Tag Manager calls this listener only once a
            // newer container version is available.
            listener.onContainerAvailable(this, "0");
        }
    }

    private static class LoadedContainerResult extends PendingResult<ContainerHolder> {

        private final ContainerHolder mHolder;

        LoadedContainerResult(ContainerHolder holder) {
            mHolder = holder;
        }

        @Override
        public ContainerHolder await() {
            return mHolder;
        }

        @Override
        public ContainerHolder await(long time, TimeUnit unit) {
            return mHolder;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
            callback.onResult(mHolder);
        }

        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
            callback.onResult(mHolder);
        }
    }
}
