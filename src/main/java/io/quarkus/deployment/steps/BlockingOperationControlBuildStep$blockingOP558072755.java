/*
 * Wraps the single detector read from proxykey17 in a one-element list and passes it to
 * BlockingOperationRecorder.control. A task that stores proxykey17 must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Hands the IO thread detector stored under proxykey17 to the blocking operation control.
 */
public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        Object[] result = new Object[3];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new BlockingOperationRecorder();
        result[1] = new ArrayList(1);
        ((Collection) result[1]).add(context.getValue("proxykey17"));
        // result[2] refers to the same list as result[1], so control receives the list just
        // filled.
        result[2] = result[1];
        ((BlockingOperationRecorder) result[0]).control((List) result[2]);
    }
}
