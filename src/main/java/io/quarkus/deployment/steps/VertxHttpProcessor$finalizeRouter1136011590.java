/*
 * Completes HTTP routing after the routers exist. It creates the graceful-shutdown handler. It
 * mounts the framework router from proxykey102 on the main router from proxykey60 under "/q/". It
 * builds three prioritized filters and calls finalizeRouter with them, the Vert.x supplier, both
 * routers, live-reload and shutdown config and the executor. Values come from preinitializeRouter
 * (60, 61), initializeRouter (102), Vert.x core (44) and thread pool setup (38), so it must run
 * after those startup tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(startupContext, new Object[15]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        {
            inputs[13] = Config.HttpBuildTimeConfig;
            inputs[14] = Config.HttpConfiguration;
            // The runtime HttpConfiguration is wrapped in a new RuntimeValue, while the build-time
            // config is passed as is.
            inputs[0] = new VertxHttpRecorder((HttpBuildTimeConfig) inputs[13], new RuntimeValue((HttpConfiguration) inputs[14]));
            VertxHttpRecorder vertxHttpRecorder = (VertxHttpRecorder) inputs[0];
            // Stored under proxykey104 and read back below as the GracefulShutdownFilter, so
            // this must come first.
            Object proxykey104 = vertxHttpRecorder.createGracefulShutdownHandler();
            startupContext.putValue("proxykey104", proxykey104);
            Object proxykey60 = startupContext.getValue("proxykey60");
            Object proxykey102 = startupContext.getValue("proxykey102");
            // The framework router under proxykey102 is mounted on the main router under the "/q/"
            // prefix.
            vertxHttpRecorder.mountFrameworkRouter((RuntimeValue) proxykey60, (RuntimeValue) proxykey102, "/q/");
            // Capacity 3 matches the three filters added below; adding a fourth only makes the
            // list grow.
            inputs[8] = new ArrayList(3);
            inputs[2] = new Filters.SimpleFilter();
            Filters.SimpleFilter simpleFilter = (Filters.SimpleFilter) inputs[2];
            Object proxykey36 = startupContext.getValue("proxykey36");
            simpleFilter.setHandler((Handler) proxykey36);
            // Each filter pairs a context handler with a priority: proxykey36 gets 200, proxykey39
            // gets 100 and proxykey34 gets 300.
            simpleFilter.setPriority(200);
            inputs[3] = simpleFilter;
            inputs[4] = new Filters.SimpleFilter();
            Filters.SimpleFilter simpleFilter1 = (Filters.SimpleFilter) inputs[4];
            Object proxykey39 = startupContext.getValue("proxykey39");
            simpleFilter1.setHandler((Handler) proxykey39);
            simpleFilter1.setPriority(100);
            inputs[5] = simpleFilter1;
            inputs[6] = new Filters.SimpleFilter();
            Filters.SimpleFilter simpleFilter2 = (Filters.SimpleFilter) inputs[6];
            Object proxykey34 = startupContext.getValue("proxykey34");
            simpleFilter2.setHandler((Handler) proxykey34);
            simpleFilter2.setPriority(300);
            inputs[7] = simpleFilter2;
            List list = (List) inputs[8];
            // The list keeps insertion order, which is 200, 100, 300 by priority, not sorted
            // order.
            list.add(inputs[3]);
            list.add(inputs[5]);
            list.add(inputs[7]);
            inputs[9] = list;
            inputs[10] = Config.LiveReloadConfig;
            // An empty Optional is passed for the main router argument: there is no separate one.
            inputs[11] = Optional.empty();
            inputs[12] = Config.ShutdownConfig;
            Object proxykey92 = startupContext.getValue("proxykey92");
            Object proxykey98 = startupContext.getValue("proxykey98");
            List listOfSimpleFilter = (List) inputs[9];
            // proxykey44 holds the Vert.x value stored by configureVertx, passed below as a
            // Supplier.
            Object proxykey44 = startupContext.getValue("proxykey44");
            LiveReloadConfig liveReloadConfig = (LiveReloadConfig) inputs[10];
            Optional optionalOfMainRouter = (Optional) inputs[11];
            Object proxykey61 = startupContext.getValue("proxykey61");
            ShutdownConfig shutdownConfig = (ShutdownConfig) inputs[12];
            Object proxykey38 = startupContext.getValue("proxykey38");
            // proxykey60 is reused from the read near the top. "/", NORMAL, false and null are
            // fixed arguments. proxykey104 must hold a GracefulShutdownFilter or the cast fails
            // with ClassCastException.
            vertxHttpRecorder.finalizeRouter((BeanContainer) proxykey92, (Consumer) proxykey98, listOfSimpleFilter, (Supplier) proxykey44, liveReloadConfig, optionalOfMainRouter, (RuntimeValue) proxykey60, (RuntimeValue) proxykey61, "/", LaunchMode.NORMAL, false, null, (GracefulShutdownFilter) proxykey104, shutdownConfig, (Executor) proxykey38);
        }
    }

}
