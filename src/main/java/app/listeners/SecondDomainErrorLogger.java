package app.listeners;

import c3.c_2;
import c3.j_2;

/**
 * Formats fields c, a and b under the labels domain, code and message.
 */
public final class SecondDomainErrorLogger extends c_2 {
    @Override public void b(j_2 error) {
        String.format("domain: %s, code: %d, message: %s", error.c, error.a, error.b);
    }
}
