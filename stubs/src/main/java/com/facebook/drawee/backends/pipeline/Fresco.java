// Stand-in for Fresco (com.facebook.fresco): entry point holding the application context (not the real library).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private static volatile Context applicationContext;

    private Fresco() {
    }

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (applicationContext == null) {
            throw new IllegalStateException("Fresco was not initialized");
        }
        return new PipelineDraweeControllerBuilder(applicationContext);
    }
}
