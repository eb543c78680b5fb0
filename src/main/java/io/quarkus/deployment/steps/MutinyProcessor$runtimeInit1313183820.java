/*
 * Configures Mutiny's infrastructure at startup with an ExecutorService and the shutdown context,
 * both read from the StartupContext. An earlier task must already have stored the executor under
 * proxykey38; nothing is stored back.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mutiny.runtime.MutinyInfrastructure;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

public class MutinyProcessor$runtimeInit1313183820 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        Object[] result = new Object[2];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new MutinyInfrastructure();
        // Read as Object and cast only at the call, so a value of another type fails there with
        // ClassCastException.
        Object executor = context.getValue("proxykey38");
        // The shutdown context is stored under a key equal to its fully qualified class name.
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        ((MutinyInfrastructure) result[0]).configureMutinyInfrastructure((ExecutorService) executor, (ShutdownContext) shutdownContext);
    }
}
