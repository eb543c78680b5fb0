/*
 * Fills two lists through ServiceLoader, one with every ThreadContextProvider and one with every
 * ContextManagerExtension, and hands both to configureStaticInit. Nothing is stored in the
 * context; with no providers on the class path both lists are simply empty.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

/**
 * Static-init half of context propagation: the thread context providers and manager extensions
 * found on the class path. configureRuntime in the build task needs it first.
 */
public class SmallRyeContextPropagationProcessor$buildStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        Object[] result = new Object[3];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new SmallRyeContextPropagationRecorder();
        result[1] = new ArrayList();
        // ServiceLoader.load(Class) uses the thread context class loader, and forEach creates each
        // provider as it iterates, so a provider that can't be loaded throws
        // ServiceConfigurationError here.
        ServiceLoader.load(ThreadContextProvider.class).forEach(((List) result[1])::add);
        result[2] = new ArrayList();
        ServiceLoader.load(ContextManagerExtension.class).forEach(((List) result[2])::add);
        ((SmallRyeContextPropagationRecorder) result[0]).configureStaticInit((List) result[1], (List) result[2]);
    }
}
