/*
 * Creates the OIDC token cache at startup from the OIDC runtime config and the value stored under
 * proxykey44, then stores the result under proxykey54 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
        Object[] result = new Object[3];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new OidcRecorder();
        result[2] = Config.OidcConfig;
        OidcConfig config = (OidcConfig) result[2];
        // Must already be present under proxykey44; it is cast to Supplier only when passed to
        // setupTokenCache.
        Object vertx = context.getValue("proxykey44");
        // The cast happens inside the argument list, so a wrong type fails here before
        // setupTokenCache runs.
        context.putValue("proxykey54", ((OidcRecorder) result[0]).setupTokenCache(config, (Supplier) vertx));
    }
}
