package app.billing;

/**
 * What the owner rules decide when Google Play says Pro is not owned: keep Pro for now (PREMIUM),
 * revoke it, or there was never a verified owner on this device. BillingManager reads the ordinal.
 */
public enum CameraConfig {
    PREMIUM,
    REVOKE,
    NOT_VERIFIED
}
