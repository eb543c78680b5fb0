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

    private static final SmallRyeConfig CONFIG = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
            .withSources(new HttpHostConfigSource(Integer.MIN_VALUE)).build();

    static {
        QuarkusConfigFactory.setConfig(CONFIG);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        resolver.releaseConfig(resolver.getConfig()); // one cached before registration
        resolver.registerConfig(CONFIG, Thread.currentThread().getContextClassLoader());
        try {
            for (Field field : Config.class.getFields()) { // each field holds the root of its type
                ConfigRoot root = field.getType().getAnnotation(ConfigRoot.class);
                String name = !root.name().equals(HYPHENATED_ELEMENT_NAME) ? root.name() : StringUtil.hyphenate(
                        field.getType().getSimpleName().replaceFirst("(BuildTime|Run[Tt]ime)?Config(uration)?$", ""));
                field.set(null, group(field.getType(), root.prefix() + (name.equals(PARENT) ? "" : "." + name)));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Config() {}

    private static Object group(Class<?> type, String prefix) throws Exception {
        Object group = type.getConstructor().newInstance();
        for (Field field : fields(type)) {
            String name = name(field), property = name.isEmpty() ? prefix : prefix + "." + name;
            Type fieldType = field.getGenericType();
            field.set(group, raw(fieldType) == Map.class
                    ? map(field, typeArgument(fieldType, 1), property, name.isEmpty() ? itemNames(type, new HashSet<>()) : Set.of())
                    : isGroup(fieldType) ? group(raw(fieldType), property) : leaf(field, fieldType, property));
        }
        return group;
    }

    /** Keys k of prefix.k (leaf) or prefix.k.item (group); a map named like its parent skips the item names there. */
    private static Map<String, Object> map(Field field, Type valueType, String prefix, Set<String> skip) throws Exception {
        Map<String, Object> map = new TreeMap<>();
        Set<String> items = isGroup(valueType) ? itemNames(raw(valueType), new HashSet<>()) : null;
        for (String property : CONFIG.getPropertyNames()) {
            String rest = property.startsWith(prefix + ".") ? property.substring(prefix.length() + 1) : "";
            int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
            String segment = end > 0 ? rest.substring(0, end) : rest, key = segment.replace("\"", "");
            String next = segment.equals(rest) ? null : rest.substring(segment.length() + 1).split("\\.")[0];
            if (!segment.isEmpty() && !skip.contains(segment) && !map.containsKey(key)
                    && (items == null ? next == null : items.contains(next)))
                map.put(key, items != null ? group(raw(valueType), prefix + "." + segment)
                        : leaf(field, valueType, prefix + "." + segment));
        }
        return map;
    }

    /** First segments of the item names in type and in its parent-named groups. */
    private static Set<String> itemNames(Class<?> type, Set<String> names) {
        for (Field field : fields(type)) {
            String name = name(field);
            if (!name.isEmpty())
                names.add(name.split("\\.")[0]);
            else if (isGroup(field.getGenericType()))
                itemNames(raw(field.getGenericType()), names);
        }
        return names;
    }

    private static Object leaf(Field field, Type type, String property) throws Exception {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        String value = CONFIG.getRawValue(property);
        if (value == null && item != null && !item.defaultValue().equals(NO_DEFAULT))
            value = Expression.compile(item.defaultValue(), LENIENT_SYNTAX, NO_TRIM, NO_SMART_BRACES).evaluate(
                    (context, builder) -> builder.append(CONFIG.getOptionalValue(context.getKey(), String.class)
                            .orElseGet(context::getExpandedDefault)));
        if (value == null) // zero for primitives, as in Quarkus
            value = type == boolean.class ? "false" : raw(type).isPrimitive() ? "0" : "";
        return converter(field, type).convert(value);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Converter<?> converter(Field field, Type type) throws Exception {
        Class raw = raw(type);
        if (raw == Optional.class)
            return Converters.newOptionalConverter(converter(field, typeArgument(type, 0)));
        if (raw == List.class || raw == Set.class)
            return Converters.newCollectionConverter(converter(field, typeArgument(type, 0)),
                    raw == List.class ? ArrayList::new : LinkedHashSet::new);
        ConvertWith convertWith = field.getAnnotation(ConvertWith.class);
        if (convertWith != null)
            return convertWith.value().getConstructor().newInstance();
        return raw.isEnum() && !field.isAnnotationPresent(DefaultConverter.class) ? new HyphenateEnumConverter(raw)
                : CONFIG.requireConverter(raw);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (; type != Object.class; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields())
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL | Modifier.TRANSIENT)) == 0
                        && field.trySetAccessible())
                    fields.add(field);
        return fields;
    }

    private static String name(Field field) {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        String name = item == null ? HYPHENATED_ELEMENT_NAME : item.name();
        return name.equals(HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(field.getName())
                : name.equals(ELEMENT_NAME) ? field.getName() : name.equals(PARENT) ? "" : name;
    }

    private static Class<?> raw(Type type) {
        return (Class<?>) (type instanceof ParameterizedType parameterized ? parameterized.getRawType() : type);
    }

    private static Type typeArgument(Type type, int index) {
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }

    private static boolean isGroup(Type type) {
        return raw(type).isAnnotationPresent(ConfigGroup.class);
    }
}
