/*
 * Runs the main OIDC setup at startup, passing the OIDC config, the value under proxykey44 and the
 * TLS config to OidcRecorder.setup, and stores the result under proxykey56.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup635434700 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.setup");
        Object[] result = new Object[4];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new OidcRecorder();
        result[2] = Config.OidcConfig;
        // Both configs come from Config static fields, so this task needs nothing from the context
        // except the value under proxykey44.
        result[3] = Config.TlsConfig;
        OidcConfig config = (OidcConfig) result[2];
        Object vertx = context.getValue("proxykey44");
        TlsConfig tlsConfig = (TlsConfig) result[3];
        // The argument order is config, proxykey44 value cast to Supplier, and then TLS config.
        context.putValue("proxykey56", ((OidcRecorder) result[0]).setup(config, (Supplier) vertx, tlsConfig));
    }
}
