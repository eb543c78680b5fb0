/*
 * Calls createThreadFactory on a new VertxCoreRecorder with LaunchMode.NORMAL and stores the
 * factory. It reads nothing from the context, so it needs no earlier task's output.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Stores the worker thread factory under proxykey19 for ThreadPoolSetup.createExecutor.
 */
public class VertxCoreProcessor$createVertxThreadFactory1535127155 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        inputs[0] = new VertxCoreRecorder();
        startupContext.putValue("proxykey19", ((VertxCoreRecorder) inputs[0]).createThreadFactory(LaunchMode.NORMAL));
    }
}
