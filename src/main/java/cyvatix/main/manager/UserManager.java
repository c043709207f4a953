/*
 * Keeps the signed-in User for the whole app in a single, lazily created UserManager, loading it
 * from Storage under pref_key_user when that instance is first built. setUser replaces the user,
 * writes or removes the stored copy, and then posts a UserChangedEvent on the default EventBus. A
 * null user counts as logged out.
 */
package cyvatix.main.manager;

import cyvatix.main.Storage;
import cyvatix.main.api.model.User;

import org.greenrobot.eventbus.EventBus;

public class UserManager {

    private static UserManager sInstance;

    public static boolean hasInstance() {
        return sInstance != null;
    }

    public static UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }

        return sInstance;
    }

    private User mUser;

    private UserManager() {
        mUser = Storage.getInstance().loadObjectData("pref_key_user", User.class);
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
        saveUser();

        // The event carries no data, so subscribers read the new value through getUser. It is
        // posted after the save, including when the user is set to null.
        EventBus.getDefault().post(new UserChangedEvent());
    }

    public boolean isLoggedIn() {
        return mUser != null;
    }

    public void saveUser() {
        if (mUser != null) {
            Storage.getInstance().saveData("pref_key_user", mUser);
        } else {
            Storage.getInstance().removeData("pref_key_user");
        }
    }

    public static class UserChangedEvent {

    }
}
