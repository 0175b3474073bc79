/*
 * Runnable that calls the owning SettingsPanel's premiumProvider callback when run, and does
 * nothing if no provider is set; every kind value takes the same path.
 */
package app.camera.settings;


import kotlin.jvm.functions.Function0;
public final class CallbackRunnable implements Runnable {

    public final SettingsPanel owner;

    public final int kind;

    /**
     * Invokes the panel's provider callback, if one is set.
     */
    @Override
    public final void run() {

        int kind = this.kind;

        SettingsPanel panel = this.owner;

        switch (kind) {

            case 0: {
                // The provider is read when run() executes, not at construction, so a provider set
                // or cleared after this Runnable is posted is the one used.
                Function0 provider = panel.premiumProvider;

                if (provider != null) {
                    provider.invoke();
                }

                return;
            }

            default: {
                Function0 provider = panel.premiumProvider;

                if (provider != null) {
                    provider.invoke();
                }

                return;
            }

        }

    }

    public CallbackRunnable(SettingsPanel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
