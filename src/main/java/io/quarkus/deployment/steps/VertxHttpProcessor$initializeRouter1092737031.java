/*
 * Creates the framework router and registers six health endpoints on it. initializeRouter is
 * called with the Vert.x supplier under proxykey44, and its result is stored under proxykey102,
 * which finalizeRouter later mounts under "/q/". Each endpoint repeats one pattern: a BasicRoute
 * given a path, a new handler instance, and an addRoute call on proxykey102 with
 * HandlerType.BLOCKING.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // There are 28 slots. Slot 0 holds the recorder, and slot 1 stays null. Slots 2 to 25 hold
        // four per route (route, route again, handler, handler again) for six routes, and slots 26
        // and 27 hold the configs.
        deploy_0(startupContext, new Object[28]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        {
            inputs[26] = Config.HttpBuildTimeConfig;
            inputs[27] = Config.HttpConfiguration;
            inputs[0] = new VertxHttpRecorder((HttpBuildTimeConfig) inputs[26], new RuntimeValue((HttpConfiguration) inputs[27]));
            Object proxykey44 = startupContext.getValue("proxykey44");
            VertxHttpRecorder vertxHttpRecorder = (VertxHttpRecorder) inputs[0];
            // The new router is stored under proxykey102 for later startup tasks, and the same
            // local value is passed to every addRoute below.
            Object proxykey102 = vertxHttpRecorder.initializeRouter((Supplier) proxykey44);
            startupContext.putValue("proxykey102", proxykey102);
            inputs[2] = new BasicRoute();
            BasicRoute basicRoute = (BasicRoute) inputs[2];
            basicRoute.setPath("/health");
            inputs[3] = basicRoute;
            inputs[4] = new SmallRyeHealthHandler();
            // Slots 4 and 5 hold the same handler object; the cast only narrows its static type.
            inputs[5] = (SmallRyeHealthHandler) inputs[4];
            SmallRyeHealthHandler smallRyeHealthHandler = (SmallRyeHealthHandler) inputs[5];
            // The BasicRoute is cast to Function and passed with its handler; changing a route
            // means changing its path, handler class and slot numbers together.
            vertxHttpRecorder.addRoute((RuntimeValue) proxykey102, (Function) inputs[3], smallRyeHealthHandler, HandlerType.BLOCKING);
            inputs[6] = new BasicRoute();
            BasicRoute basicRoute2 = (BasicRoute) inputs[6];
            basicRoute2.setPath("/health/live");
            inputs[7] = basicRoute2;
            inputs[8] = new SmallRyeLivenessHandler();
            inputs[9] = (SmallRyeLivenessHandler) inputs[8];
            SmallRyeLivenessHandler smallRyeLivenessHandler = (SmallRyeLivenessHandler) inputs[9];
            // Liveness endpoint at "/health/live", registered as BLOCKING like the others.
            vertxHttpRecorder.addRoute((RuntimeValue) proxykey102, (Function) inputs[7], smallRyeLivenessHandler, HandlerType.BLOCKING);
            inputs[10] = new BasicRoute();
            BasicRoute basicRoute4 = (BasicRoute) inputs[10];
            basicRoute4.setPath("/health/ready");
            inputs[11] = basicRoute4;
            inputs[12] = new SmallRyeReadinessHandler();
            inputs[13] = (SmallRyeReadinessHandler) inputs[12];
            SmallRyeReadinessHandler smallRyeReadinessHandler = (SmallRyeReadinessHandler) inputs[13];
            // Readiness endpoint at "/health/ready".
            vertxHttpRecorder.addRoute((RuntimeValue) proxykey102, (Function) inputs[11], smallRyeReadinessHandler, HandlerType.BLOCKING);
            inputs[14] = new BasicRoute();
            BasicRoute basicRoute6 = (BasicRoute) inputs[14];
            basicRoute6.setPath("/health/group");
            inputs[15] = basicRoute6;
            inputs[16] = new SmallRyeHealthGroupHandler();
            inputs[17] = (SmallRyeHealthGroupHandler) inputs[16];
            SmallRyeHealthGroupHandler smallRyeHealthGroupHandler = (SmallRyeHealthGroupHandler) inputs[17];
            // Group endpoint at "/health/group", using SmallRyeHealthGroupHandler.
            vertxHttpRecorder.addRoute((RuntimeValue) proxykey102, (Function) inputs[15], smallRyeHealthGroupHandler, HandlerType.BLOCKING);
            inputs[18] = new BasicRoute();
            BasicRoute basicRoute8 = (BasicRoute) inputs[18];
            basicRoute8.setPath("/health/well");
            inputs[19] = basicRoute8;
            inputs[20] = new SmallRyeWellnessHandler();
            inputs[21] = (SmallRyeWellnessHandler) inputs[20];
            SmallRyeWellnessHandler smallRyeWellnessHandler = (SmallRyeWellnessHandler) inputs[21];
            // Wellness endpoint at "/health/well".
            vertxHttpRecorder.addRoute((RuntimeValue) proxykey102, (Function) inputs[19], smallRyeWellnessHandler, HandlerType.BLOCKING);
            inputs[22] = new BasicRoute();
            BasicRoute basicRoute10 = (BasicRoute) inputs[22];
            basicRoute10.setPath("/health/started");
            inputs[23] = basicRoute10;
            inputs[24] = new SmallRyeStartupHandler();
            inputs[25] = (SmallRyeStartupHandler) inputs[24];
            SmallRyeStartupHandler smallRyeStartupHandler = (SmallRyeStartupHandler) inputs[25];
            // Last of the six routes; slots 22 to 25 are the highest used before the configs in 26
            // and 27.
            vertxHttpRecorder.addRoute((RuntimeValue) proxykey102, (Function) inputs[23], smallRyeStartupHandler, HandlerType.BLOCKING);
        }
    }

}
