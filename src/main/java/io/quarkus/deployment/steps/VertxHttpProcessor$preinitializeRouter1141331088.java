/*
 * Creates the main router from the Vert.x supplier under proxykey44 and stores it under
 * proxykey60. It then wraps it into a Mutiny router stored under proxykey61. finalizeRouter and
 * the runtime synthetic-bean startup task read both keys, so this must run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        {
            inputs[2] = Config.HttpBuildTimeConfig;
            inputs[3] = Config.HttpConfiguration;
            inputs[0] = new VertxHttpRecorder((HttpBuildTimeConfig) inputs[2], new RuntimeValue((HttpConfiguration) inputs[3]));
            Object proxykey44 = startupContext.getValue("proxykey44");
            VertxHttpRecorder vertxHttpRecorder = (VertxHttpRecorder) inputs[0];
            // This is a separate initializeRouter call from the one whose result is stored under
            // proxykey102.
            Object proxykey60 = vertxHttpRecorder.initializeRouter((Supplier) proxykey44);
            startupContext.putValue("proxykey60", proxykey60);
            // The Mutiny router wraps the same router.
            Object proxykey61 = vertxHttpRecorder.createMutinyRouter((RuntimeValue) proxykey60);
            startupContext.putValue("proxykey61", proxykey61);
        }
    }

}
