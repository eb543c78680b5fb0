/*
 * Creates the Vert.x instance and its event-loop suppliers. configureVertx receives the Vert.x
 * config, NORMAL launch mode, the shutdown context, an empty customizer list and the executor that
 * ThreadPoolSetup stored under proxykey38. Its result goes under proxykey44, which the router,
 * server and synthetic-bean startup tasks read. The suppliers from mainSupplier and bossSupplier
 * go under proxykey46 and proxykey47 for the runtime synthetic-bean map.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        {
            inputs[0] = new VertxCoreRecorder();
            inputs[2] = Config.VertxConfiguration;
            inputs[3] = new ArrayList<>();
            // inputs[3] and inputs[4] refer to the same list, so the options customizers passed
            // below start out empty.
            inputs[4] = (List) inputs[3];
            VertxCoreRecorder vertxCoreRecorder = (VertxCoreRecorder) inputs[0];
            VertxConfiguration vertxConfiguration = (VertxConfiguration) inputs[2];
            Object ioQuarkusRuntimeShutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            List customizers = (List) inputs[4];
            // proxykey38 is the executor from ThreadPoolSetup; it is cast to ExecutorService here,
            // so that startup task must have run first.
            Object proxykey38 = startupContext.getValue("proxykey38");
            Object proxykey44 = vertxCoreRecorder.configureVertx(vertxConfiguration, LaunchMode.NORMAL, (ShutdownContext) ioQuarkusRuntimeShutdownContext, customizers, (ExecutorService) proxykey38);
            startupContext.putValue("proxykey44", proxykey44);
            // Both suppliers come from the same recorder instance that configured Vert.x above.
            Object proxykey46 = vertxCoreRecorder.mainSupplier();
            startupContext.putValue("proxykey46", proxykey46);
            Object proxykey47 = vertxCoreRecorder.bossSupplier();
            startupContext.putValue("proxykey47", proxykey47);
        }
    }

}
