/*
 * Creates the application executor. It builds an ExecutorRecorder from the thread pool config. It
 * then calls setupRunTime with the shutdown context, NORMAL launch mode, a ThreadFactory under
 * proxykey19 and a ContextHandler under proxykey30. It stores the result under proxykey38, which
 * the Vert.x core build and finalizeRouter startup tasks read, so this must run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        {
            inputs[2] = Config.ThreadPoolConfig;
            // The config object is kept in slot 2 and given to the recorder's constructor; the
            // recorder is the only consumer here.
            inputs[0] = new ExecutorRecorder((ThreadPoolConfig) inputs[2]);
            ExecutorRecorder executorRecorder = (ExecutorRecorder) inputs[0];
            Object ioQuarkusRuntimeShutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            Object proxykey19 = startupContext.getValue("proxykey19");
            Object proxykey30 = startupContext.getValue("proxykey30");
            // The three context values are cast without checks; a value of another type fails here
            // with ClassCastException.
            Object proxykey38 = executorRecorder.setupRunTime((ShutdownContext) ioQuarkusRuntimeShutdownContext, LaunchMode.NORMAL, (ThreadFactory) proxykey19, (ContextHandler) proxykey30);
            startupContext.putValue("proxykey38", proxykey38);
        }
    }

}
