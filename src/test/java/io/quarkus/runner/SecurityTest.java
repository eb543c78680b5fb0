package io.quarkus.runner;

import static io.quarkus.runner.RunningProgram.get;
import static io.quarkus.runner.RunningProgram.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Path permissions, OIDC bearer tokens from the stand-in provider and CORS, over HTTP. */
class SecurityTest {

    static int port;
    static int providerPort;
    static RunningProgram provider;
    static RunningProgram service;

    @BeforeAll
    static void start() throws Exception {
        providerPort = RunningProgram.freePort();
        provider = new RunningProgram("OIDC stand-in listening", "stubs/OidcProvider.java", String.valueOf(providerPort));
        port = RunningProgram.freePort();
        service = RunningProgram.service("-Dquarkus.http.port=" + port,
                "-Dquarkus.oidc.auth-server-url=http://localhost:" + providerPort,
                "-Dquarkus.http.auth.permission.open.paths=/q/health/live",
                "-Dquarkus.http.auth.permission.open.policy=permit",
                "-Dquarkus.http.auth.permission.closed.paths=/q/health/well",
                "-Dquarkus.http.auth.permission.closed.policy=deny",
                "-Dquarkus.http.auth.permission.users.paths=/index.html",
                "-Dquarkus.http.auth.permission.users.policy=authenticated",
                "-Dquarkus.http.cors=true", "-Dquarkus.http.cors.origins=http://app.example");
    }

    @AfterAll
    static void stop() {
        service.process.destroyForcibly();
        provider.process.destroyForcibly();
    }

    static String token(String form) throws Exception {
        String answer = send(HttpRequest.newBuilder(URI.create("http://localhost:" + providerPort + "/token"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form))).body();
        return answer.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
    }

    static int status(String path, String token) throws Exception {
        return send(get(port, path).header("Authorization", "Bearer " + token)).statusCode();
    }

    @Test
    void pathPermissionsApplyToAnonymousRequests() throws Exception {
        assertEquals(200, send(get(port, "/q/health/live")).statusCode());
        assertEquals(401, send(get(port, "/q/health/well")).statusCode());
        HttpResponse<String> authenticated = send(get(port, "/index.html"));
        assertEquals(401, authenticated.statusCode());
        assertEquals("Bearer", authenticated.headers().firstValue("WWW-Authenticate").orElse(""));
    }

    @Test
    void onlyValidBearerTokensAreAccepted() throws Exception {
        String valid = token("sub=alice&roles=user");
        assertEquals(200, status("/index.html", valid));
        assertEquals(403, status("/q/health/well", valid));
        assertEquals(401, status("/index.html", token("sub=alice&expires_in=-120")));
        String[] parts = valid.split("\\.");
        String forged = parts[0] + "." + token("sub=mallory&roles=admin").split("\\.")[1] + "." + parts[2];
        assertEquals(401, status("/index.html", forged));
        assertEquals(401, status("/q/health/live", "not-a-token"));
    }

    @Test
    void corsPreflightIsAnswered() throws Exception {
        HttpResponse<String> response = send(get(port, "/q/health/live").method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://app.example").header("Access-Control-Request-Method", "GET")
                .header("Access-Control-Request-Headers", "authorization"));
        assertEquals(200, response.statusCode());
        assertEquals("http://app.example", response.headers().firstValue("access-control-allow-origin").orElse(""));
        assertTrue(response.headers().firstValue("access-control-allow-methods").orElse("").contains("GET"));
        assertTrue(response.headers().firstValue("access-control-allow-headers").orElse("").contains("authorization"));
    }
}
