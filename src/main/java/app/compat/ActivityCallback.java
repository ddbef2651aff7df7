/*
 * Once the host activity's context is ready, prepares its AppCompat delegate by installing the
 * view factory and then running the delegate's create step.
 */
package app.compat;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.OnContextReadyListener;

public final class ActivityCallback implements OnContextReadyListener {
    public final AppCompatActivity host;

    public ActivityCallback(AppCompatActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextReady() {
        final var delegate = host.getDelegate();
        delegate.installViewFactory();
        // Restored state is read under the key AppCompatActivity itself uses, and on a fresh start
        // there is none, so the delegate gets null.
        delegate.onCreate(host.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
    }
}
