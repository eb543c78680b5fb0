package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Starts the ArC container and wraps it in the bean container stored under proxykey92. The
 * listener under proxykey41 (path permissions) is handed over as the container is made.
 */
public class ArcProcessor$initializeContainer1767364327 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        Object[] result = new Object[4];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        try {
            result[0] = new ArcRecorder();
            result[1] = ((ArcRecorder) result[0]).getContainer((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
            result[2] = new ArrayList(1);
            ((Collection) result[2]).add(context.getValue("proxykey41"));
            result[3] = result[2];
            context.putValue("proxykey92", ((ArcRecorder) result[0]).initBeanContainer((ArcContainer) result[1], (List) result[3]));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
