/*
 * Builds the Qute template context at startup from fixed lists written into this method: resolver
 * class names, template paths, an empty list, a map from a template id to its paths, and another
 * empty list. All five go in that order to QuteRecorder.createContext, and the result is stored
 * under proxykey83. Each odd slot from 3 to 13 is an alias of the collection in the slot before
 * it, so each argument is the very object that was filled.
 */
package io.quarkus.deployment.steps;

import io.quarkus.qute.runtime.QuteRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuteProcessor$initialize583145651 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("QuteProcessor.initialize");
        Object[] result = new Object[14];
        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] result) {
        result[0] = new QuteRecorder();
        // Capacity 21 matches the 21 class names added below, so the list does not need to grow
        // while it is filled; adding a name would only cause a resize.
        result[2] = new ArrayList(21);
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_takeLast_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_mod_bd066910099671b808afec3771a44518fddd2bc9");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_getByIndex_657afe9a25009c92a9bdafe71a002284cc5c15d2");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Namespace_Extension_ValueResolver_714eea0f4c980736bde0065fe73f573487f08e3a_5");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_get_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_containsKey_c312eb3fc6948f9b67e43528a7682ca853ccafa2");
        ((Collection) result[2]).add("io.quarkus.qute.Object_ValueResolver");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_take_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_6");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_7");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_2");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_map_2916869ff3e33525b6b33460e43bcf5d56e2e69c");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_20fff29d757fefef0946b2d3432680c31e8cb1e1");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_reversed_c79dcd7e0c0c2e87acbcdb6425088ca1593854ca");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_5");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_0e0c8527d491c736ae8021d28078331a20315a36");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_6f657fb2a556a9885d398f282d9ed1dab1b37921");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_751439945e2ab1b1668ce644124b107cc3b9867b");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_9d2fa65ff1dc33288b60815fc775a809a8f911d2");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_3");
        ((Collection) result[2]).add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_get_bc0571c57a00283edd7750dce31b35b7894dab35");
        // The order of these names is kept, since an ArrayList keeps insertion order.
        result[3] = result[2];
        // Capacity 1 for the single template path index.html.
        result[4] = new ArrayList(1);
        ((Collection) result[4]).add("index.html");
        result[5] = result[4];
        // Stays empty and becomes the third argument.
        result[6] = new ArrayList();
        result[7] = result[6];
        // Map from template id to its path list; the key index maps to a one-element list holding
        // index.html. The map is created before its value list but filled only after that list is
        // complete.
        result[10] = new HashMap();
        // A separate list from the one in slot 4, so the path list and the map's value can change
        // independently.
        result[8] = new ArrayList();
        ((Collection) result[8]).add("index.html");
        result[9] = result[8];
        ((Map) result[10]).put("index", result[9]);
        result[11] = result[10];
        // Stays empty and becomes the last argument.
        result[12] = new ArrayList();
        result[13] = result[12];
        // Arguments in order: resolver names, template paths, empty list, id-to-paths map, empty
        // list.
        context.putValue("proxykey83", ((QuteRecorder) result[0]).createContext((List) result[3], (List) result[5], (List) result[7], (Map) result[11], (List) result[13]));
    }
}
