/*
 * Reads the build-time and runtime HTTP config from static fields of the generated Config class.
 * It builds the recorder with the runtime config wrapped in a RuntimeValue, then stores what
 * setupBasicAuth returns. No earlier task's output is read from the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * Stores the basic authentication mechanism supplier under proxykey31 for the synthetic bean.
 */
public class HttpSecurityProcessor$initBasicAuth1583918209 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        Object[] result = new Object[4];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[2] = Config.HttpBuildTimeConfig;
        result[3] = Config.HttpConfiguration;
        // The build-time config goes both to the constructor and to setupBasicAuth.
        result[0] = new HttpSecurityRecorder(new RuntimeValue((HttpConfiguration) result[3]), (HttpBuildTimeConfig) result[2]);
        context.putValue("proxykey31", ((HttpSecurityRecorder) result[0]).setupBasicAuth((HttpBuildTimeConfig) result[2]));
    }
}
