/*
 * Process-wide singleton holding the selected language and the Provisioning object. Each value is
 * cached in a field, read lazily from Storage on first get, and written through to Storage by its
 * setter under the same key the getter reads.
 */
package cyvatix.main.ui.activity.global;

import cyvatix.main.Storage;
import cyvatix.main.api.model.Provisioning;

public final class AppState {

    private String mLanguage = null;
    private Provisioning mProvisioning;



    private static AppState sInstance;

    private AppState() {
        // Restricting constructor
    }

    public static AppState getInstance() {
        if (sInstance == null) {
            sInstance = new AppState();
        }
        return sInstance;
    }


    public String getLanguage() {
        // A null field triggers a reload. The second null check falls back to "el" if storage
        // still yields null, so this getter never returns null; after setLanguage(null) the next
        // call reads storage again.
        if (mLanguage == null) {
            mLanguage = Storage.getInstance().loadStringData("pref_key_language", "el");
            if (mLanguage == null) {
                mLanguage = "el";
            }
        }
        return mLanguage;
    }

    public void setLanguage(String value) {
        mLanguage = value;
        Storage.getInstance().saveData("pref_key_language", mLanguage);
    }

    public Provisioning getProvisioning() {
        // If storage has no provisioning, the field stays null and every call retries the load.
        if (mProvisioning == null) {
            mProvisioning = Storage.getInstance().loadObjectData("pref_key_provisioning", Provisioning.class);
        }
        return mProvisioning;
    }

    public void setProvisioning(Provisioning provisioning) {
        mProvisioning = provisioning;
        Storage.getInstance().saveData("pref_key_provisioning", mProvisioning);
    }

}
