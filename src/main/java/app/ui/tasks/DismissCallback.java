package app.ui.tasks;

/** Premium features whose unlock sheet MainActivity.dismissSheet opens. */
public enum DismissCallback {
    HLG,
    EXPERIMENTAL,
    BITRATE,
    BOOST
}
