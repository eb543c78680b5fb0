package io.quarkus.runner;

import static io.quarkus.runner.RunningProgram.get;
import static io.quarkus.runner.RunningProgram.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The service started the way its main starts it, used over HTTP. */
class ServiceTest {

    static int port;
    static RunningProgram service;

    @BeforeAll
    static void start() throws Exception {
        port = RunningProgram.freePort();
        service = RunningProgram.service("-Dquarkus.http.port=" + port);
    }

    @AfterAll
    static void stop() {
        service.process.destroyForcibly();
    }

    @Test
    void healthRoutesAnswerUp() throws Exception {
        for (String route : new String[] { "", "/live", "/ready", "/group", "/well", "/started" }) {
            HttpResponse<String> response = send(get(port, "/q/health" + route));
            assertEquals(200, response.statusCode(), route);
            assertTrue(response.body().contains("\"status\": \"UP\""), response.body());
        }
        assertTrue(send(get(port, "/q/health/ready")).body().contains("Graceful Shutdown"));
    }

    @Test
    void defaultRouteServesTheStaticPageAndNothingElse() throws Exception {
        for (String path : new String[] { "/", "/index.html" }) {
            HttpResponse<String> response = send(get(port, path));
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.body().contains("<h1>Startup service</h1>"), response.body());
        }
        assertEquals(404, send(get(port, "/index.htm")).statusCode());
        assertEquals(404, send(get(port, "/q/nothing")).statusCode());
    }

    @Test
    void stopsCleanlyOnSigterm() throws Exception {
        int ownPort = RunningProgram.freePort();
        RunningProgram own = RunningProgram.service("-Dquarkus.http.port=" + ownPort);
        assertTrue(own.output.toString().contains("Listening on: http://0.0.0.0:" + ownPort), own.output.toString());
        assertEquals(200, send(get(ownPort, "/q/health/live")).statusCode());
        own.process.toHandle().destroy();
        assertTrue(own.process.waitFor(20, TimeUnit.SECONDS));
        own.reader.join(5000);
        assertTrue(own.output.toString().contains("startup-service stopped in"), own.output.toString());
    }
}
