/*
 * Plain holder that groups three views of one overlay, its title text, its container group and its
 * TrackGridView, so they are passed around together.
 */
package app.ui.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class OverlayViewHolder {
    public final View titleView;
    public final View overlay;
    public final TrackGridView controller;

    public OverlayViewHolder(TextView textView, ViewGroup viewGroup, TrackGridView trackGridView) {
        this.titleView = textView;
        this.overlay = viewGroup;
        this.controller = trackGridView;
    }
}
