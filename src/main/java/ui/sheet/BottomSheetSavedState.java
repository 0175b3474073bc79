/*
 * Saves and restores a bottom sheet's state. The second constructor copies five values from a
 * BottomSheetBehavior, writeToParcel writes them after the parent's data, and the Parcel
 * constructor reads them back in the same order. Booleans are written as ints, with 1 for true and
 * 0 for false.
 */
package ui.sheet;

import app.camera.listener.CreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends W.b_2 {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new CreatorFactory(7);

    public final int sheetState;

    public final int sheetHeight;

    public final boolean fitsContent;

    public final boolean canHide;

    public final boolean skipsMiddleState;

    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The reads must follow the exact order writeToParcel uses; changing the order on either
        // side shifts every field that follows.
        this.sheetState = parcel.readInt();
        this.sheetHeight = parcel.readInt();
        // Any stored value other than 1 reads back as false.
        this.fitsContent = parcel.readInt() == 1;
        this.canHide = parcel.readInt() == 1;
        this.skipsMiddleState = parcel.readInt() == 1;
    }

    public BottomSheetSavedState(AbsSavedState superState, BottomSheetBehavior behavior) {
        super(superState);
        this.sheetState = behavior.L_2;
        this.sheetHeight = behavior.e;
        this.fitsContent = behavior.b;
        this.canHide = behavior.I;
        this.skipsMiddleState = behavior.J;
    }

    @Override // W.b_2
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.sheetState);
        parcel.writeInt(this.sheetHeight);
        parcel.writeInt(this.fitsContent ? 1 : 0);
        parcel.writeInt(this.canHide ? 1 : 0);
        parcel.writeInt(this.skipsMiddleState ? 1 : 0);
    }
}
