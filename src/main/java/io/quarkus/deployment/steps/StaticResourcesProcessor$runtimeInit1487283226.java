/*
 * Passes a set of the two paths "/index.html" and "/" to StaticResourcesRecorder.start and stores
 * what it returns. The set is a HashSet, so the order in which the paths are added is not kept.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stores the default route under proxykey98: it serves the known files of META-INF/resources.
 */
public class StaticResourcesProcessor$runtimeInit1487283226 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        inputs[0] = new StaticResourcesRecorder();
        inputs[1] = new HashSet(2);
        ((Collection) inputs[1]).add("/index.html");
        ((Collection) inputs[1]).add("/");
        // inputs[2] refers to the same set as inputs[1], so start receives the set just filled.
        inputs[2] = inputs[1];
        startupContext.putValue("proxykey98", ((StaticResourcesRecorder) inputs[0]).start((Set) inputs[2]));
    }
}
