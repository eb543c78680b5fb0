package io.quarkus.runner;

import static io.quarkus.runner.RunningProgram.get;
import static io.quarkus.runner.RunningProgram.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.qute.Engine;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor;
import io.quarkus.security.runtime.interceptor.check.DenyAllCheck;
import io.quarkus.security.runtime.interceptor.check.RolesAllowedCheck;
import io.quarkus.security.spi.runtime.SecurityCheckStorage;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.mutiny.infrastructure.Infrastructure;
import io.vertx.ext.web.Router;

import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.interceptor.InvocationContext;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The application started in this JVM, its beans used directly; the stop comes last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ApplicationTest {

    static int port;
    static ApplicationImpl application;

    @BeforeAll
    static void start() throws Exception {
        port = RunningProgram.freePort();
        System.setProperty("quarkus.http.port", String.valueOf(port));
        System.setProperty("quarkus.shutdown.timeout", "10s");
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    @AfterAll
    static void stop() {
        application.stop();
    }

    @Test
    void quteRendersTemplatesThroughTheGeneratedResolvers() {
        Engine engine = Arc.container().instance(Engine.class).get();
        assertTrue(engine.getTemplate("index.html").data("name", "Ada").render().contains("<h1>Hello Ada!</h1>"));
        String rendered = engine.parse("{list.take(2)} {list.get(2)} {list.1} {map.get('a')} {str:fmt('%s-%s', 'x', 'y')} "
                + "{time:format(day, 'd.M.yyyy')} {day.format('yyyy')}")
                .data("list", List.of(1, 2, 3)).data("map", Map.of("a", "A")).data("day", LocalDate.of(2024, 2, 29)).render();
        assertEquals("[1, 2] 3 2 A x-y 29.2.2024 2024", rendered);
    }

    @Test
    void executorsRunOnTheWorkerPool() throws Exception {
        ManagedExecutor managed = Arc.container().instance(ManagedExecutor.class).get();
        assertTrue(managed.supplyAsync(() -> Thread.currentThread().getName()).get(10, TimeUnit.SECONDS).startsWith("executor-thread-"));
        CompletableFuture<String> mutiny = new CompletableFuture<>();
        Infrastructure.getDefaultExecutor().execute(() -> mutiny.complete(Thread.currentThread().getName()));
        assertTrue(mutiny.get(10, TimeUnit.SECONDS).startsWith("executor-thread-"));
    }

    @Test
    void securityChecksAreStored() throws Exception {
        SecurityCheckStorage storage = Arc.container().instance(SecurityCheckStorage.class).get();
        assertInstanceOf(DenyAllCheck.class, storage.getSecurityCheck(DenyAllInterceptor.class.getMethod("intercept", InvocationContext.class)));
        assertInstanceOf(RolesAllowedCheck.class, storage.getSecurityCheck(RolesAllowedInterceptor.class.getMethod("intercept", InvocationContext.class)));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopTurnsReadinessDownAndLetsRequestsInFlightFinish() throws Exception {
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Arc.container().instance(Router.class).get().get("/slow").order(-1).blockingHandler(context -> {
            arrived.countDown();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            context.response().end("finished");
        });
        CompletableFuture<HttpResponse<String>> slow = CompletableFuture.supplyAsync(() -> {
            try {
                return send(get(port, "/slow"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        SmallRyeHealthReporter health = Arc.container().instance(SmallRyeHealthReporter.class).get();
        assertFalse(health.getReadiness().isDown());
        CompletableFuture<Void> stopping = CompletableFuture.runAsync(application::stop);
        for (int i = 0; i < 100 && !health.getReadiness().isDown(); i++) {
            Thread.sleep(50);
        }
        assertTrue(health.getReadiness().isDown());
        assertEquals(503, send(get(port, "/q/health/ready")).statusCode());
        assertFalse(stopping.isDone());
        release.countDown();
        assertEquals("finished", slow.get(10, TimeUnit.SECONDS).body());
        stopping.get(10, TimeUnit.SECONDS);
    }
}
