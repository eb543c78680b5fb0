package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

/**
 * Stores the CORS filter handler under proxykey34; it is null when quarkus.http.cors is off.
 */
public class VertxHttpProcessor$cors1004331458 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        inputs[2] = Config.HttpConfiguration;
        inputs[0] = new CORSRecorder((HttpConfiguration) inputs[2]);
        startupContext.putValue("proxykey34", ((CORSRecorder) inputs[0]).corsHandler());
    }
}
