/*
 * Passes the ExecutorService that an earlier task stored under proxykey38 to a new ArcRecorder's
 * initExecutor. That key must already be set in the context when deploy runs, and nothing is
 * stored back.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

/**
 * Gives ArC the executor stored under proxykey38 by ThreadPoolSetup.createExecutor.
 */
public class ArcProcessor$setupExecutor1380637244 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        Object[] result = new Object[1];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new ArcRecorder();
        ((ArcRecorder) result[0]).initExecutor((ExecutorService) context.getValue("proxykey38"));
    }
}
