package app.camera.settings;

/** Running flag of a MainActivity timer; stopped before the write-speed test is scheduled. */
public final class TimerState {
    public boolean running;

    public final void setRunning(boolean running) {
        this.running = running;
    }
}
