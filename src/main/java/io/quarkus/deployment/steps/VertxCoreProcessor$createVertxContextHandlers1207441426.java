/*
 * Calls executionContextHandler on a new VertxCoreRecorder and stores the result. It reads nothing
 * from the context, so it depends on no other task's output; the one-slot inputs array only holds
 * the recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Stores the execution context handler under proxykey30 for ThreadPoolSetup.createExecutor.
 */
public class VertxCoreProcessor$createVertxContextHandlers1207441426 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        inputs[0] = new VertxCoreRecorder();
        startupContext.putValue("proxykey30", ((VertxCoreRecorder) inputs[0]).executionContextHandler());
    }
}
