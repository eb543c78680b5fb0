/*
 * Collects the two static-init context objects stored under proxykey83 and proxykey77 into a
 * HashMap keyed by bean identifier strings, and passes that map to
 * ArcRecorder.initStaticSupplierBeans. Unlike the runtime counterpart, it creates no suppliers;
 * each value is put exactly as read from the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] inputs) {
        {
            // The recorder goes into slot 0 first, although it is only cast and used at the end.
            inputs[0] = new ArcRecorder();
            inputs[2] = new HashMap<>();
            HashMap hashMap = (HashMap) inputs[2];
            Object proxykey83 = startupContext.getValue("proxykey83");
            hashMap.put("io_quarkus_qute_runtime_QuteRecorder$QuteContext_97d170e1550eee4afc0af065b78cda302a97674c", proxykey83);
            Object proxykey77 = startupContext.getValue("proxykey77");
            hashMap.put("io_quarkus_qute_runtime_MessageBundleRecorder$BundleContext_97d170e1550eee4afc0af065b78cda302a97674c", proxykey77);
            // Slot 3 and hashMap2 are the same two-entry map built in slot 2.
            inputs[3] = hashMap;
            HashMap hashMap2 = (HashMap) inputs[3];
            // The recorder created above is only fetched now, once the map is complete.
            ArcRecorder arcRecorder = (ArcRecorder) inputs[0];
            arcRecorder.initStaticSupplierBeans((Map) hashMap2);
        }
    }

}
