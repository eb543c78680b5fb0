/*
 * Registers method-level security checks at startup. One SecurityCheckRecorder first makes eight
 * checks (two each of roles-allowed, permit-all, authenticated and deny-all) and stores each under
 * its own key. It then opens a builder under proxykey74 and binds the constructor and the
 * intercept method of each of four interceptor classes to one of those checks. Each addMethod call
 * reads both the builder and the check back from the StartupContext, so all puts must happen
 * before the binds, and create runs only after all eight bindings.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        // Slot 0 holds the recorder and slots 2 to 11 hold role and parameter-type arrays.
        Object[] result = new Object[12];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new SecurityCheckRecorder();
        // A one-element role array; the second roles-allowed check gets its own new array in slot
        // 3.
        result[2] = new String[1];
        ((String[]) result[2])[0] = "";
        context.putValue("proxykey65", ((SecurityCheckRecorder) result[0]).rolesAllowed((String[]) result[2]));
        result[3] = new String[1];
        ((String[]) result[3])[0] = "";
        context.putValue("proxykey66", ((SecurityCheckRecorder) result[0]).rolesAllowed((String[]) result[3]));
        // Each kind of check is made twice, so an interceptor's constructor and its intercept
        // method each get a separate instance under a distinct key.
        context.putValue("proxykey67", ((SecurityCheckRecorder) result[0]).permitAll());
        context.putValue("proxykey68", ((SecurityCheckRecorder) result[0]).permitAll());
        context.putValue("proxykey69", ((SecurityCheckRecorder) result[0]).authenticated());
        context.putValue("proxykey70", ((SecurityCheckRecorder) result[0]).authenticated());
        context.putValue("proxykey71", ((SecurityCheckRecorder) result[0]).denyAll());
        context.putValue("proxykey72", ((SecurityCheckRecorder) result[0]).denyAll());
        // Builder that collects method-to-check bindings; it is stored instead of kept in a local,
        // and every addMethod below reads it back by this key.
        context.putValue("proxykey74", ((SecurityCheckRecorder) result[0]).newBuilder());
        // Constructors are named <init> and take no parameters here, so they get an empty type
        // array; intercept methods get a one-element array naming InvocationContext.
        result[4] = new String[0];
        ((SecurityCheckRecorder) result[0]).addMethod((RuntimeValue) context.getValue("proxykey74"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", (String[]) result[4], (SecurityCheck) context.getValue("proxykey69"));
        result[5] = new String[1];
        ((String[]) result[5])[0] = "javax.interceptor.InvocationContext";
        ((SecurityCheckRecorder) result[0]).addMethod((RuntimeValue) context.getValue("proxykey74"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", (String[]) result[5], (SecurityCheck) context.getValue("proxykey70"));
        result[6] = new String[0];
        ((SecurityCheckRecorder) result[0]).addMethod((RuntimeValue) context.getValue("proxykey74"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", (String[]) result[6], (SecurityCheck) context.getValue("proxykey71"));
        result[7] = new String[0];
        ((SecurityCheckRecorder) result[0]).addMethod((RuntimeValue) context.getValue("proxykey74"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", (String[]) result[7], (SecurityCheck) context.getValue("proxykey67"));
        result[8] = new String[1];
        ((String[]) result[8])[0] = "javax.interceptor.InvocationContext";
        ((SecurityCheckRecorder) result[0]).addMethod((RuntimeValue) context.getValue("proxykey74"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", (String[]) result[8], (SecurityCheck) context.getValue("proxykey68"));
        result[9] = new String[1];
        ((String[]) result[9])[0] = "javax.interceptor.InvocationContext";
        ((SecurityCheckRecorder) result[0]).addMethod((RuntimeValue) context.getValue("proxykey74"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", (String[]) result[9], (SecurityCheck) context.getValue("proxykey72"));
        result[10] = new String[0];
        ((SecurityCheckRecorder) result[0]).addMethod((RuntimeValue) context.getValue("proxykey74"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", (String[]) result[10], (SecurityCheck) context.getValue("proxykey65"));
        // This is the eighth and last binding, the RolesAllowedInterceptor intercept method with
        // the check under proxykey66; create is called on the same builder right after it.
        result[11] = new String[1];
        ((String[]) result[11])[0] = "javax.interceptor.InvocationContext";
        ((SecurityCheckRecorder) result[0]).addMethod((RuntimeValue) context.getValue("proxykey74"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", (String[]) result[11], (SecurityCheck) context.getValue("proxykey66"));
        ((SecurityCheckRecorder) result[0]).create((RuntimeValue) context.getValue("proxykey74"));
    }
}
