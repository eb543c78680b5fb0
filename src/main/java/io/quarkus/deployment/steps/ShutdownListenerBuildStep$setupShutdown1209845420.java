/*
 * Sets up shutdown listeners at startup: a ShutdownRecorder built with the shutdown config
 * receives a two-element list holding a new ShutdownReadinessListener followed by the value an
 * earlier task stored under proxykey104.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown1209845420 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        Object[] result = new Object[7];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        // The config is read first because the recorder's constructor needs it.
        result[6] = Config.ShutdownConfig;
        result[0] = new ShutdownRecorder((ShutdownConfig) result[6]);
        // Capacity 2 fits the two listeners exactly; the readiness listener is added first, so it
        // sits first in the list.
        result[4] = new ArrayList(2);
        result[2] = new ShutdownReadinessListener();
        result[3] = result[2];
        ((Collection) result[4]).add((ShutdownReadinessListener) result[3]);
        ((Collection) result[4]).add(context.getValue("proxykey104"));
        // The proxykey104 value is added to a raw collection without a cast, so its type is not
        // checked at this point.
        result[5] = result[4];
        ((ShutdownRecorder) result[0]).setListeners((List) result[5]);
    }
}
