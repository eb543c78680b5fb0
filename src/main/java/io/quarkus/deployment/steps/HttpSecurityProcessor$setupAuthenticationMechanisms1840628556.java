/*
 * Sets up HTTP security at startup using one HttpSecurityRecorder built with the HTTP build-time
 * config. The recorder produces an authentication handler, a permission-check handler and a
 * permission set, and each is stored in the StartupContext under a string key so later tasks can
 * look it up. Three named policies are each wrapped in a SupplierImpl and collected in a map keyed
 * by name before that map goes to initPermissions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.HashMap;
import java.util.Map;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        // Scratch table indexed by slot; 18 slots cover indices 0 to 17, and the highest one, 17,
        // holds the config.
        Object[] result = new Object[18];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        // The config is read first because the recorder's constructor takes it.
        result[17] = Config.HttpBuildTimeConfig;
        RuntimeValue value = new RuntimeValue();
        result[0] = new HttpSecurityRecorder(value, (HttpBuildTimeConfig) result[17]);
        // Passes true to authenticationMechanismHandler and stores the handler under proxykey36
        // instead of using it here.
        context.putValue("proxykey36", ((HttpSecurityRecorder) result[0]).authenticationMechanismHandler(true));
        context.putValue("proxykey39", ((HttpSecurityRecorder) result[0]).permissionCheckHandler());
        result[2] = Config.HttpBuildTimeConfig;
        // Maps each policy name to a supplier of that policy; it is filled only after all three
        // suppliers exist.
        result[15] = new HashMap();
        // Each policy goes through the same three steps: create a SupplierImpl, create the policy,
        // then set the policy as the supplier's value; slots 4, 8 and 12 are aliases of the
        // policies.
        result[5] = new SupplierImpl();
        result[3] = new AuthenticatedHttpSecurityPolicy();
        result[4] = result[3];
        ((SupplierImpl) result[5]).setValue((AuthenticatedHttpSecurityPolicy) result[4]);
        result[6] = result[5];
        result[9] = new SupplierImpl();
        result[7] = new DenySecurityPolicy();
        result[8] = result[7];
        ((SupplierImpl) result[9]).setValue((DenySecurityPolicy) result[8]);
        result[10] = result[9];
        result[13] = new SupplierImpl();
        result[11] = new PermitSecurityPolicy();
        result[12] = result[11];
        ((SupplierImpl) result[13]).setValue((PermitSecurityPolicy) result[12]);
        result[14] = result[13];
        ((Map) result[15]).put("authenticated", result[6]);
        ((Map) result[15]).put("deny", result[10]);
        ((Map) result[15]).put("permit", result[14]);
        result[16] = result[15];
        // Runs last so the map already holds all three entries (authenticated, deny, permit) when
        // initPermissions receives it.
        context.putValue("proxykey41", ((HttpSecurityRecorder) result[0]).initPermissions((HttpBuildTimeConfig) result[2], (Map) result[16]));
    }
}
