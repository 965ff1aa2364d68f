package com.miralio;

import com.miralio.backend.Backend;

import java.io.File;
import java.io.IOException;

/** The backend replacement of stubs/backend, started once on the port the app's settings name. */
public final class Backends {
    private static Backend backend;

    public static synchronized Backend start() throws IOException {
        if (backend == null) {
            backend = Backend.start(18573, new File("stubs/backend/data"));
        }
        return backend;
    }
}
