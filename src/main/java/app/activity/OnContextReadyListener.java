package app.activity;

/**
 * Called once the activity's context is ready, before any layout is inflated.
 */
public interface OnContextReadyListener
{
    void onContextReady();
}
