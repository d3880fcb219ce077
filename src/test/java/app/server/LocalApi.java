package app.server;

import java.io.IOException;

/**
 * Test support: one server stand-in for the whole test JVM. NexusHubClient reads its base URL once,
 * when the class is first used, and Robolectric keeps one sandbox (one copy of the app's statics)
 * for all test classes with the same configuration, so the server starts once and is never stopped.
 * Call start() before anything touches NexusHubClient.
 */
public final class LocalApi {
    private static ApiServer server;

    private LocalApi() {
    }

    public static synchronized ApiServer start() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
            if (System.getProperty("nexushub.api") == null) {
                System.setProperty("nexushub.api", server.baseUrl());
            }
        }
        return server;
    }
}
