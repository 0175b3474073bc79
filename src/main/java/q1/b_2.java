/*
 * Saved view state that adds one checked flag to the parent state, stored in the parcel as an int
 * where 1 means true.
 */
package q1;

import D.h;

import android.os.Parcel;
import android.os.Parcelable;

public final class b_2 extends W.b_2 {
   public static final Parcelable.Creator<b_2> CREATOR = new h(8);
   public boolean checked;

   public b_2(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      if (loader == null) {
         loader = b_2.class.getClassLoader();
      }

      // Read after the parent's fields, matching the order writeToParcel writes them. Any value
      // other than 1 reads as false.
      this.checked = parcel.readInt() == 1;
   }

   public b_2(Parcelable superState) {
      super(superState);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.checked ? 1 : 0);
   }
}
