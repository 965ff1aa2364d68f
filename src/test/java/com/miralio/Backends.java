package com.miralio;

import com.miralio.backend.Backend;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.locks.LockSupport;

/**
 * The backend replacement of stubs/backend, started once on the port the app's settings name.
 * While another build on this machine holds the port, it waits for it.
 */
public final class Backends {
    private static Backend backend;

    public static synchronized Backend start() throws IOException {
        for (int tries = 0; backend == null; tries++) {
            try {
                backend = Backend.start(18573, new File("stubs/backend/data"));
            } catch (BindException e) {
                if (tries == 600) {
                    throw e;
                }
                LockSupport.parkNanos(1000000000L);
            }
        }
        return backend;
    }
}
