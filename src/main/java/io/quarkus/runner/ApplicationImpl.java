package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

/**
 * The application that io.quarkus.runtime.Quarkus.run loads by name. The static-init tasks run
 * once when the class loads, the runtime tasks on each start; each key is put before it is read.
 */
public class ApplicationImpl extends Application {

    static final StartupContext STARTUP_CONTEXT;

    static {
        Timing.staticInitStarted(false);
        // Reading Config builds and registers SmallRye Config; logging is set up from it.
        Config.ShutdownConfig.getClass();
        LoggingSetupRecorder.handleFailedStart();
        STARTUP_CONTEXT = new StartupContext();
        run(new VertxCoreProcessor$ioThreadDetector1463825589(),
                new BlockingOperationControlBuildStep$blockingOP558072755(),
                new SmallRyeContextPropagationProcessor$buildStatic1190120725(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms1840628556(),
                new SecurityProcessor$gatherSecurityChecks364299317(),
                new MessageBundleProcessor$initBundleContext87446725(),
                new QuteProcessor$initialize583145651(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new ArcProcessor$initializeContainer1767364327());
    }

    public ApplicationImpl() {
        super(false);
    }

    private static void run(StartupTask... tasks) {
        for (StartupTask task : tasks) {
            task.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected void doStart(String[] args) {
        STARTUP_CONTEXT.setCommandLineArguments(args);
        run(new VertxCoreProcessor$createVertxThreadFactory1535127155(),
                new VertxCoreProcessor$createVertxContextHandlers1207441426(),
                new ThreadPoolSetup$createExecutor2117483448(),
                new ArcProcessor$setupExecutor1380637244(),
                new MutinyProcessor$runtimeInit1313183820(),
                new VertxCoreProcessor$build1776260624(),
                new VertxCoreProcessor$eventLoopCount1394183528(),
                new SmallRyeContextPropagationProcessor$build1300494616(),
                new OidcBuildStep$addDefaultCacheBean1770137752(),
                new OidcBuildStep$setup635434700(),
                new HttpSecurityProcessor$initBasicAuth1583918209(),
                new VertxHttpProcessor$cors1004331458(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new SyntheticBeansProcessor$initRuntime975230615(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new StaticResourcesProcessor$runtimeInit1487283226(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerBuildStep$setupShutdown1209845420(),
                new LifecycleEventsBuildStep$startupEvent1144526294(),
                new VertxHttpProcessor$openSocket1866188241());
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.7.6.Final",
                "cdi, oidc, qute, security, smallrye-context-propagation, smallrye-health, vertx", "prod", false, false);
    }

    @Override
    protected void doStop() {
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "startup-service";
    }
}
