package app.billing;

import runtime.LambdaBase;

import functions.ResultCallback;

import app.ui.tasks.MainActivityCallbacks;

import app.camera.model.AppLog;

import text.TextFormatter;

import runtime.NullChecks;

import runtime.ClassInfo;

import base.UnitValue;

/**
 * Lambda used by the restore flow. Mode 0 turns the outcome of a purchase query into a
 * [RestoreResult]; any other mode handles whether Google Play could be reached.
 */
public final class RestoreContinuation extends LambdaBase implements ResultCallback
{
    public final BillingManager manager;
    public final ResultCallback callback;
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
                ResultCallback result = this.callback;
                boolean hasDeviceToken = ((Boolean) obj).booleanValue();
                if (!hasDeviceToken)
                {
                    manager.loadOwnerRecord();
                    boolean isPro = true;
                    RestoreResult restoreResult = isPro
                            ? new RestoreActive() // isPro = true
                            : new RestoreError("Couldn't reach Google Play. Check your connection and try again.");

                    StringBuilder restoreResultClassName = new StringBuilder();
                    restoreResultClassName.append("Billing: Restore without a connection -> ");
                    restoreResultClassName.append(ClassInfo.of(restoreResult.getClass()).simpleName());
                    String restoreResultClassNameStr = restoreResultClassName.toString();
                    AppLog.logInfo("BillingManager", restoreResultClassNameStr);

                    result.invoke(restoreResult);
                }
                else
                {
                    MainActivityCallbacks mainCallback = (MainActivityCallbacks) result;
                    BillingManager.queryPurchases(manager, "restore", new RestoreContinuation(manager, mainCallback, 0), 2);
                }
                return UnitValue.INSTANCE;
            }
        }

        DialogDismissListener requestCode = (DialogDismissListener) obj;

        NullChecks.checkParameter("outcome", requestCode);
        RestoreResult result;
        if (requestCode.success) {
            result = new RestoreSuccess("Pro features restored successfully!");
        } else {
            this.manager.loadOwnerRecord();
            boolean isPro = true;

            if (isPro) {
                result = new RestoreActive();
            } else if (!requestCode.responded) {

                String message = TextFormatter.format(new StringBuilder("Google Play didn't answer (code "), requestCode.code, "). Please try again in a moment.");
                NullChecks.checkParameter("message", message);
                result = new RestoreError(message);

            } else if (requestCode.pending) {

                result = new RestoreError("Your payment is still processing with Google Play. Pro will unlock as soon as it completes.");
            }
            else
                {

                result = new RestoreNotFound("Google Play didn't list a Pro purchase for this account. Check you're signed in to Google Play with the same Google account you bought Pro with.");
            }
        }
        String logMsg = "Billing: Restore -> " + ClassInfo.of(result.getClass()).simpleName();
        AppLog.logInfo("BillingManager", logMsg);
        this.callback.invoke(result);
        return UnitValue.INSTANCE;

    }
}
