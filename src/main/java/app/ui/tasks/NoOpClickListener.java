/*
 * Click listener whose onClick changes no state, giving a view a click handler that does nothing.
 */
package app.ui.tasks;

import android.view.View;

import com.norberel.app.ui.MainActivity;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int flag = MainActivity.DEFAULT_FLAG;
    }
}
