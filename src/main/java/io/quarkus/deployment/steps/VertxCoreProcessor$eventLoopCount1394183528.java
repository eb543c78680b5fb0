package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

/**
 * Stores the event loop count supplier under proxykey27 for VertxHttpProcessor.openSocket.
 */
public class VertxCoreProcessor$eventLoopCount1394183528 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        inputs[0] = new VertxCoreRecorder();
        inputs[2] = Config.VertxConfiguration;
        startupContext.putValue("proxykey27", ((VertxCoreRecorder) inputs[0]).calculateEventLoopThreads((VertxConfiguration) inputs[2]));
    }
}
