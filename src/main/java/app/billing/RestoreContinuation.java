/*
 * Runs the two steps of a restore through one Lambda class, selected by mode. Any mode other than
 * 0 receives a Boolean. False answers from the locally stored owner record. True starts
 * queryPurchases with a chained mode-0 instance. Mode 0 turns the BillingResult2 outcome into a
 * RestoreResult. Each path that finishes logs the result's simple class name and invokes the
 * callback once with the result.
 */
package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.ui.tasks.MainActivityCallbacks;

import app.camera.model.AppLog;


import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

import kotlin.Unit;

/**
 * Lambda used by the restore flow. Mode 0 turns the outcome of a purchase query into a
 * [RestoreResult]; any other mode handles whether Google Play could be reached.
 */
public final class RestoreContinuation extends Lambda implements Function1
{
    public final BillingManager manager;
    public final Function1 callback;
    /**
     * Mode 0 expects a BillingResult2 argument and any other mode expects a Boolean. A mismatched
     * argument fails with a ClassCastException.
     */
    public final int mode;

    public RestoreContinuation(BillingManager manager, MainActivityCallbacks callback, int mode)
    {
        super(1);
        this.mode = mode;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj)
    {
        switch(this.mode)
        {
            case 0:
                break;
            default:
            {
                BillingManager manager = this.manager;
                Function1 result = this.callback;
                boolean hasDeviceToken = ((Boolean) obj).booleanValue();
                // On false no query is made. record.verifiedOwner alone chooses RestoreActive or
                // the connection RestoreError.
                if (!hasDeviceToken)
                {
                    OwnerRecord record = manager.loadOwnerRecord();
                    boolean isPro = record.verifiedOwner;
                    RestoreResult restoreResult = isPro
                            ? new RestoreActive()
                            : new RestoreError("Couldn't reach Google Play. Check your connection and try again.");

                    StringBuilder restoreResultClassName = new StringBuilder();
                    restoreResultClassName.append("Billing: Restore without a connection -> ");
                    // Only the result's simple class name is logged, not its message.
                    restoreResultClassName.append(Reflection.getOrCreateKotlinClass(restoreResult.getClass()).getSimpleName());
                    String restoreResultClassNameStr = restoreResultClassName.toString();
                    AppLog.logInfo("BillingManager", restoreResultClassNameStr);

                    result.invoke(restoreResult);
                }
                else
                {
                    // The constructor accepts only MainActivityCallbacks, so this cast holds for
                    // any instance built through it.
                    MainActivityCallbacks mainCallback = (MainActivityCallbacks) result;
                    // The chained mode-0 instance gets the same manager and callback, so the final
                    // result reaches the original caller.
                    BillingManager.queryPurchases(manager, "restore", new RestoreContinuation(manager, mainCallback, 0), 2);
                }
                return Unit.INSTANCE;
            }
        }

        // From here on only mode 0 runs.
        BillingResult2 requestCode = (BillingResult2) obj;

        Intrinsics.checkNotNullParameter(requestCode, "outcome");
        RestoreResult result;
        // A successful outcome wins outright. After that, the checks run in order: local owner
        // record, no response, pending, and finally not found.
        if (requestCode.success) {
            result = new RestoreSuccess("Pro features restored successfully!");
        } else {
            OwnerRecord record = this.manager.loadOwnerRecord();
            boolean isPro = record.verifiedOwner;

            // A verified local record comes before Play's inconclusive answers. For example,
            // success=false, responded=true, pending=false and verifiedOwner=true gives
            // RestoreActive, not RestoreNotFound.
            if (isPro) {
                result = new RestoreActive();
            } else if (!requestCode.responded) {

                // The raw code goes into the user message, because Play gave no answer to explain
                // the failure.
                String message = "Google Play didn't answer (code " + requestCode.code + "). Please try again in a moment.";
                Intrinsics.checkNotNullParameter(message, "message");
                result = new RestoreError(message);

            } else if (requestCode.pending) {

                // A pending payment is reported as an error rather than not found, since it may
                // still complete.
                result = new RestoreError("Your payment is still processing with Google Play. Pro will unlock as soon as it completes.");
            }
            else
                {

                // Reached only when Play answered, nothing was pending, and no verified local
                // owner record exists.
                result = new RestoreNotFound("Google Play didn't list a Pro purchase for this account. Check you're signed in to Google Play with the same Google account you bought Pro with.");
            }
        }
        String logMsg = "Billing: Restore -> " + Reflection.getOrCreateKotlinClass(result.getClass()).getSimpleName();
        AppLog.logInfo("BillingManager", logMsg);
        this.callback.invoke(result);
        return Unit.INSTANCE;

    }
}
