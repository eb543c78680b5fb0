package io.quarkus.runner;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A java program started from the test class path, with its output collected. */
final class RunningProgram {

    static final HttpClient HTTP = HttpClient.newHttpClient();

    final Process process;
    final StringBuffer output = new StringBuffer();
    final Thread reader;

    /** Starts the program and waits until its output holds the line that says it is ready. */
    RunningProgram(String ready, String... arguments) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(arguments));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        CompletableFuture<Void> started = new CompletableFuture<>();
        reader = new Thread(() -> {
            try (BufferedReader lines = process.inputReader()) {
                for (String line; (line = lines.readLine()) != null;) {
                    output.append(line).append('\n');
                    if (line.contains(ready)) {
                        started.complete(null);
                    }
                }
            } catch (IOException ignored) {
            }
            started.completeExceptionally(new IllegalStateException("exited before it was ready:\n" + output));
        });
        reader.setDaemon(true);
        reader.start();
        started.get(60, TimeUnit.SECONDS);
    }

    /** The service as its main starts it, with the given settings. */
    static RunningProgram service(String... settings) throws Exception {
        List<String> arguments = new ArrayList<>(List.of(settings));
        arguments.addAll(List.of("-cp", System.getProperty("java.class.path"), GeneratedMain.class.getName()));
        return new RunningProgram("Listening on", arguments.toArray(String[]::new));
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    static HttpRequest.Builder get(int port, String path) {
        return HttpRequest.newBuilder(URI.create("http://localhost:" + port + path));
    }
}
