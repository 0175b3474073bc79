package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

/** A step MainActivity.runUiAction carries out on the activity. */
public interface UiAction {
    void run(MainActivity activity);
}
