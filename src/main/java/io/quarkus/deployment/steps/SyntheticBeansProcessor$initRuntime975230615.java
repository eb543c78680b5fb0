/*
 * Builds the map of runtime-initialized synthetic bean values and hands it to
 * ArcRecorder.initRuntimeSupplierBeans. It reads objects that other startup tasks stored in the
 * StartupContext under string keys. It wraps the two router values under proxykey60 and proxykey61
 * into suppliers and stores them back as proxykey85 and proxykey86. It then copies ten values into
 * one HashMap keyed by bean identifier strings. It can only run after the tasks that store
 * proxykey60, 61, 44, 46, 47 and the other keys it reads.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        // Four slots are allocated, but only slots 0, 2 and 3 are written; slot 1 stays null.
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        {
            inputs[0] = new ArcRecorder();
            // proxykey60 is the main router and proxykey61 the Mutiny router that the
            // preinitializeRouter startup task stores; both are cast to RuntimeValue below.
            Object proxykey60 = startupContext.getValue("proxykey60");
            Object proxykey61 = startupContext.getValue("proxykey61");
            ArcRecorder arcRecorder = (ArcRecorder) inputs[0];
            // proxykey85 and proxykey86 are stored here and read back below, so these
            // puts must stay above those reads.
            startupContext.putValue("proxykey85", arcRecorder.createSupplier((RuntimeValue) proxykey60));
            startupContext.putValue("proxykey86", arcRecorder.createSupplier((RuntimeValue) proxykey61));
            // Slot 2 and the local hashMap name the same map, so each put below fills the object
            // later stored in slot 3.
            inputs[2] = new HashMap<>();
            HashMap hashMap = (HashMap) inputs[2];
            Object proxykey47 = startupContext.getValue("proxykey47");
            hashMap.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", proxykey47);
            Object proxykey44 = startupContext.getValue("proxykey44");
            hashMap.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", proxykey44);
            Object proxykey86 = startupContext.getValue("proxykey86");
            hashMap.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", proxykey86);
            Object proxykey51 = startupContext.getValue("proxykey51");
            hashMap.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", proxykey51);
            Object proxykey85 = startupContext.getValue("proxykey85");
            hashMap.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", proxykey85);
            Object proxykey31 = startupContext.getValue("proxykey31");
            hashMap.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", proxykey31);
            // The raw command-line arguments are read under a plain context key rather than a
            // proxykey, and are put into the map like every other value.
            Object ioQuarkusRuntimeStartupContextRawCommandLineArgs = startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
            hashMap.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", ioQuarkusRuntimeStartupContextRawCommandLineArgs);
            Object proxykey46 = startupContext.getValue("proxykey46");
            hashMap.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", proxykey46);
            Object proxykey56 = startupContext.getValue("proxykey56");
            hashMap.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", proxykey56);
            Object proxykey54 = startupContext.getValue("proxykey54");
            hashMap.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", proxykey54);
            // Slot 3 and hashMap2 refer to the same map object, not a copy.
            inputs[3] = hashMap;
            HashMap hashMap2 = (HashMap) inputs[3];
            // All ten keys put above are distinct, so no entry overwrites another and the map
            // holds exactly ten entries.
            arcRecorder.initRuntimeSupplierBeans((Map) hashMap2);
        }
    }

}
