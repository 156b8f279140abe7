/*
 * Runs the update check against an HTTP server on this machine. Each test points the
 * dropsecure.updateUrl system property at that server before the plugin starts and restores the
 * property afterwards. Depending on the version the server answers, the check logs a warning that
 * staff also receive when they join, says nothing, or logs a failed check.
 */
package org.milevel.antiDropItem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 15: the update check, against a server on this machine that answers a version or fails. */
class UpdateTest extends ServerTest {
    /**
     * Port 0 lets the system pick a free port, which is read back through getAddress.
     */
    private final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    /**
     * Kept so that stop can restore the property after each test.
     */
    private final String updateUrl = System.getProperty("dropsecure.updateUrl");
    private String version;

    UpdateTest() throws IOException {}

    @BeforeEach
    void serve() {
        http.createContext("/", exchange -> {
            // A null version answers 500 with an empty body; openStream then throws IOException,
            // so the checker logs the failure and never calls its consumer.
            byte[] body = version != null ? version.getBytes(UTF_8) : new byte[0];
            exchange.sendResponseHeaders(version != null ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // The checker appends the resource id to this base.
        System.setProperty("dropsecure.updateUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/update?resource=");
    }

    @AfterEach
    void stop() {
        http.stop(0);
        System.setProperty("dropsecure.updateUrl", updateUrl);
    }

    @Test
    void anotherVersionIsLoggedAndToldToStaffWhoJoin() throws Exception {
        version = "9.9.9";
        // wait 1 gives the asynchronous check and its messages time to run before the output is
        // read.
        String printed = start() + run("join Alex dropsecure.staff", "join Bob", "wait 1");
        assertTrue(printed.contains("WARNING [DropSecure] Please update the plugin"));
        assertTrue(printed.contains("Alex chat: §8[§6DropSecure§8]§c Please update the plugin"));
        // Bob, without dropsecure.staff, gets no chat at all.
        assertFalse(printed.contains("Bob chat"));
    }

    @Test
    void nobodyIsToldWhenTheVersionIsTheSameOrTheCheckFails() throws Exception {
        version = "1.0.0";
        String printed = start() + run("join Alex dropsecure.staff", "wait 1");
        version = null;
        printed += run("join Carl dropsecure.staff", "wait 1");
        assertFalse(printed.contains("Please update"));
        // The failed check is logged at INFO, not as an error.
        assertTrue(printed.contains("INFO [DropSecure] Unable to check for updates"));
    }
}
