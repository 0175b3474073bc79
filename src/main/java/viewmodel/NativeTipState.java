package viewmodel;

/** The native-profile tip of this session; handled once the user has switched or dismissed it. */
public final class NativeTipState {
    public boolean handled;
}
