/*
 * Sets up SmallRye context propagation at startup with the executor under proxykey38 and the
 * shutdown context. It then builds a managed executor from the same executor and stores it under
 * proxykey51. configureRuntime runs before initializeManagedExecutor.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        Object[] result = new Object[2];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new SmallRyeContextPropagationRecorder();
        // Must already be stored by an earlier task; it is cast to ExecutorService only at the
        // call.
        Object executor = context.getValue("proxykey38");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        ((SmallRyeContextPropagationRecorder) result[0]).configureRuntime((ExecutorService) executor, (ShutdownContext) shutdownContext);
        // Reads proxykey38 a second time instead of reusing the local, and both reads return the
        // value stored under that key.
        context.putValue("proxykey51", ((SmallRyeContextPropagationRecorder) result[0]).initializeManagedExecutor((ExecutorService) context.getValue("proxykey38")));
    }
}
