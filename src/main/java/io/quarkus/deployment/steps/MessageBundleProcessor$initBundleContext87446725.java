/*
 * Creates the message bundle context at startup by passing two new empty maps to
 * MessageBundleRecorder.createContext and storing the result in the StartupContext under
 * proxykey77.
 */
package io.quarkus.deployment.steps;

import io.quarkus.qute.runtime.MessageBundleRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class MessageBundleProcessor$initBundleContext87446725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("MessageBundleProcessor.initBundleContext");
        Object[] result = new Object[6];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new MessageBundleRecorder();
        result[2] = new HashMap();
        result[3] = result[2];
        result[4] = new HashMap();
        result[5] = result[4];
        // Slots 3 and 5 are aliases of the maps in slots 2 and 4, so both arguments are still
        // empty when createContext receives them.
        context.putValue("proxykey77", ((MessageBundleRecorder) result[0]).createContext((Map) result[3], (Map) result[5]));
    }
}
