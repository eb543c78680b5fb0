package io.quarkus.runtime.generated;

import static io.quarkus.runtime.annotations.ConfigItem.*;
import static io.smallrye.common.expression.Expression.Flag.*;

import java.lang.reflect.*;
import java.util.*;

import org.eclipse.microprofile.config.spi.*;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.annotations.*;
import io.quarkus.runtime.configuration.*;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.common.expression.Expression;
import io.smallrye.config.*;

/** The config holder a Quarkus build generates, filled from SmallRye Config by a reader of the config annotations. */
public final class Config {
    public static io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration;
    public static io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static io.quarkus.runtime.TlsConfig TlsConfig;
    public static io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static io.quarkus.runtime.LiveReloadConfig LiveReloadConfig;
    public static io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static io.quarkus.qute.runtime.QuteConfig QuteConfig;
    public static io.quarkus.qute.runtime.QuteRuntimeConfig QuteRuntimeConfig;
    public static io.quarkus.runtime.LocalesBuildTimeConfig LocalesBuildTimeConfig;

    private static final SmallRyeConfig C = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
            .withSources(new HttpHostConfigSource(Integer.MIN_VALUE)).build(); // as Quarkus

    static {
        QuarkusConfigFactory.setConfig(C);
        ConfigProviderResolver r = ConfigProviderResolver.instance();
        r.releaseConfig(r.getConfig()); // any cached before
        r.registerConfig(C, Thread.currentThread().getContextClassLoader());
        try {
            for (Field f : Config.class.getFields()) { // the root of its type
                ConfigRoot a = f.getType().getAnnotation(ConfigRoot.class);
                String n = !a.name().equals(HYPHENATED_ELEMENT_NAME) ? a.name() : StringUtil.hyphenate(
                        f.getType().getSimpleName().replaceFirst("(BuildTime|Run[Tt]ime)?Config(uration)?$", ""));
                f.set(null, group(f.getType(), a.prefix() + (n.equals(PARENT) ? "" : "." + n)));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Config() {}

    private static Object group(Class<?> c, String p) throws Exception {
        Object o = c.getConstructor().newInstance();
        for (Field f : fields(c)) {
            String n = name(f), q = n.isEmpty() ? p : p + "." + n;
            Type t = f.getGenericType();
            f.set(o, raw(t) == Map.class ? map(f, arg(t, 1), q, n.isEmpty() ? names(c, new HashSet<>()) : Set.of())
                    : isGroup(t) ? group(raw(t), q) : leaf(f, t, q));
        }
        return o;
    }

    /** Keys k of p.k (leaf) or p.k.item (group); a map named like its parent skips the item names there. */
    private static Map<String, Object> map(Field f, Type t, String p, Set<String> skip) throws Exception {
        Map<String, Object> m = new TreeMap<>();
        Set<String> items = isGroup(t) ? names(raw(t), new HashSet<>()) : null;
        for (String n : C.getPropertyNames()) {
            String rest = n.startsWith(p + ".") ? n.substring(p.length() + 1) : "";
            int e = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
            String k = e > 0 ? rest.substring(0, e) : rest, key = k.replace("\"", "");
            String next = k.equals(rest) ? null : rest.substring(k.length() + 1).split("\\.")[0];
            if (!k.isEmpty() && !skip.contains(k) && !m.containsKey(key) && (items == null ? next == null : items.contains(next)))
                m.put(key, items != null ? group(raw(t), p + "." + k) : leaf(f, t, p + "." + k));
        }
        return m;
    }

    /** First segments of the item names in c and in its parent-named groups. */
    private static Set<String> names(Class<?> c, Set<String> s) {
        for (Field f : fields(c)) {
            String n = name(f);
            if (!n.isEmpty())
                s.add(n.split("\\.")[0]);
            else if (isGroup(f.getGenericType()))
                names(raw(f.getGenericType()), s);
        }
        return s;
    }

    private static Object leaf(Field f, Type t, String q) throws Exception {
        ConfigItem i = f.getAnnotation(ConfigItem.class);
        String v = C.getRawValue(q);
        if (v == null && i != null && !i.defaultValue().equals(NO_DEFAULT))
            v = Expression.compile(i.defaultValue(), LENIENT_SYNTAX, NO_TRIM, NO_SMART_BRACES).evaluate(
                    (x, b) -> b.append(C.getOptionalValue(x.getKey(), String.class).orElseGet(x::getExpandedDefault)));
        if (v == null) // zero for primitives, as in Quarkus
            v = t == boolean.class ? "false" : raw(t).isPrimitive() ? "0" : "";
        return converter(f, t).convert(v);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Converter<?> converter(Field f, Type t) throws Exception {
        Class r = raw(t);
        if (r == Optional.class)
            return Converters.newOptionalConverter(converter(f, arg(t, 0)));
        if (r == List.class || r == Set.class)
            return Converters.newCollectionConverter(converter(f, arg(t, 0)),
                    r == List.class ? ArrayList::new : LinkedHashSet::new);
        ConvertWith w = f.getAnnotation(ConvertWith.class);
        if (w != null)
            return w.value().getConstructor().newInstance();
        return r.isEnum() && !f.isAnnotationPresent(DefaultConverter.class) ? new HyphenateEnumConverter(r) : C.requireConverter(r);
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> l = new ArrayList<>();
        for (; c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL | Modifier.TRANSIENT)) == 0
                        && f.trySetAccessible())
                    l.add(f);
        return l;
    }

    private static String name(Field f) {
        ConfigItem i = f.getAnnotation(ConfigItem.class);
        String n = i == null ? HYPHENATED_ELEMENT_NAME : i.name();
        return n.equals(HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(f.getName())
                : n.equals(ELEMENT_NAME) ? f.getName() : n.equals(PARENT) ? "" : n;
    }

    private static Class<?> raw(Type t) { return (Class<?>) (t instanceof ParameterizedType p ? p.getRawType() : t); }

    private static Type arg(Type t, int i) { return ((ParameterizedType) t).getActualTypeArguments()[i]; }

    private static boolean isGroup(Type t) { return raw(t).isAnnotationPresent(ConfigGroup.class); }
}
