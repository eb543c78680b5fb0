/*
 * Stores the I/O thread detector returned by VertxCoreRecorder.detector under proxykey17; it reads
 * nothing from the context, so it depends on no earlier values.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$ioThreadDetector1463825589 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        // Two slots are allocated, but only slot 0 is used.
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        {
            inputs[0] = new VertxCoreRecorder();
            VertxCoreRecorder vertxCoreRecorder = (VertxCoreRecorder) inputs[0];
            Object proxykey17 = vertxCoreRecorder.detector();
            startupContext.putValue("proxykey17", proxykey17);
        }
    }

}
