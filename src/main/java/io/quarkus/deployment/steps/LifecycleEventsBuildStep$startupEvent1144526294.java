/*
 * Creates an ArcRecorder and calls handleLifecycleEvents with the ShutdownContext held in the
 * startup context under its class name. The launch mode is fixed to NORMAL and the last flag to
 * false.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Fires StartupEvent now and ShutdownEvent when the context closes.
 */
public class LifecycleEventsBuildStep$startupEvent1144526294 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");
        Object[] result = new Object[1];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new ArcRecorder();
        ((ArcRecorder) result[0]).handleLifecycleEvents((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), LaunchMode.NORMAL, false);
    }
}
