package sk.seldanex.sklad.testing;

import org.junit.After;
import org.junit.Before;

import stub.server.StubServer;

/**
 * Tests against the stub server: each test gets its own, on a free loopback port, started before
 * the test's own set-up and stopped after it.
 */
public abstract class StubServerCase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
