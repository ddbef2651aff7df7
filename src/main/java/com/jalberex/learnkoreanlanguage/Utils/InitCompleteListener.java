package com.jalberex.learnkoreanlanguage.Utils;

import h3.b_2;

/**
 * Completion listener passed to ads initialization in InitApplication. It does nothing when
 * called.
 */
public final class InitCompleteListener implements b_2 {

    @Override
    public void a() {
    }
}
