/*
 * Starts the HTTP server. It builds a recorder from the HTTP build-time and runtime config. It
 * then reads the Vert.x supplier under proxykey44, the shutdown context and a supplier under
 * proxykey27. It calls startServer with NORMAL launch mode, fixed boolean flags and an empty
 * sub-protocol list. Any throwable from the body passes through rethrow$ unchanged, so checked
 * exceptions leave deploy_0 neither declared nor wrapped.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, new Object[6]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        try {
            inputs[4] = Config.HttpBuildTimeConfig;
            inputs[5] = Config.HttpConfiguration;
            inputs[0] = new VertxHttpRecorder((HttpBuildTimeConfig) inputs[4], new RuntimeValue((HttpConfiguration) inputs[5]));
            inputs[2] = new ArrayList();
            inputs[3] = (List) inputs[2];
            Object proxykey44 = startupContext.getValue("proxykey44");
            Object ioQuarkusRuntimeShutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            Object proxykey27 = startupContext.getValue("proxykey27");
            // A fresh, empty list of WebSocket sub-protocols; inputs[2] and inputs[3] both refer to it.
            List websocketSubProtocols = (List) inputs[3];
            VertxHttpRecorder vertxHttpRecorder = (VertxHttpRecorder) inputs[0];
            // The boolean arguments false, true and false are fixed values; the Supplier casts
            // fail with ClassCastException if the context holds other types.
            vertxHttpRecorder.startServer((Supplier) proxykey44, (ShutdownContext) ioQuarkusRuntimeShutdownContext, LaunchMode.NORMAL, false, true, (Supplier) proxykey27, websocketSubProtocols, false);
        } catch (Throwable undeclared$) {
            // rethrow$ always throws, so this throw is never reached; it only lets the catch block
            // end in a throw statement.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }

}
