/*
 * Build-time generator, run by Maven in process-classes and never part of the application: it
 * writes into target/classes what a Quarkus build generates for the startup tasks. That is the
 * ArC bean classes with their ComponentsProvider service file (the beans these extensions
 * register, the synthetic beans that read ArcRecorder.supplierMap, StartupEvent observers for
 * @Startup beans) and the Qute value resolvers that QuteProcessor$initialize names.
 * Usage: java -cp <compile class path> src/build/BuildTimeGenerator.java target/classes
 */
import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InstanceHandle;
import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanDefiningAnnotation;
import io.quarkus.arc.processor.BeanConfigurator;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BeanRegistrar;
import io.quarkus.arc.processor.BuiltinScope;
import io.quarkus.arc.processor.BytecodeTransformer;
import io.quarkus.arc.processor.InterceptorBindingRegistrar;
import io.quarkus.arc.processor.ResourceOutput.Resource;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.gizmo.ClassOutput;
import io.quarkus.gizmo.FieldDescriptor;
import io.quarkus.gizmo.MethodCreator;
import io.quarkus.gizmo.MethodDescriptor;
import io.quarkus.gizmo.ResultHandle;
import io.quarkus.qute.TemplateData;
import io.quarkus.qute.TemplateExtension;
import io.quarkus.qute.generator.ExtensionMethodGenerator;
import io.quarkus.qute.generator.ValueResolverGenerator;
import io.quarkus.runtime.StartupEvent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Singleton;

import org.jboss.jandex.AnnotationInstance;
import org.jboss.jandex.AnnotationTarget;
import org.jboss.jandex.AnnotationValue;
import org.jboss.jandex.ArrayType;
import org.jboss.jandex.ClassInfo;
import org.jboss.jandex.DotName;
import org.jboss.jandex.Index;
import org.jboss.jandex.IndexView;
import org.jboss.jandex.Indexer;
import org.jboss.jandex.MethodInfo;
import org.jboss.jandex.Type;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;

/**
 * main sets the static out directory and then runs generateBeans and generateResolvers, and both
 * write their output under out. generateBeans feeds a BeanProcessor from a Jandex index of BEANS,
 * then rewrites the library classes it must proxy. generateResolvers indexes the Qute extension
 * classes and java.lang.Object and emits their resolvers. Class bytes are read through original at
 * every use, so a rerun takes library classes from the jar rather than from the copies an earlier
 * run wrote to out.
 */
public class BuildTimeGenerator {

    /** The bean classes these extensions register, with the qualifiers that only synthetic beans use. */
    static final String[] BEANS = { "io.quarkus.arc.runtime.LaunchModeProducer", "io.quarkus.arc.runtime.LoggerProducer",
            "io.smallrye.config.inject.ConfigProducer", "io.quarkus.runtime.annotations.CommandLineArguments",
            "io.quarkus.netty.BossEventLoopGroup", "io.quarkus.netty.MainEventLoopGroup",
            "io.quarkus.vertx.runtime.VertxProducer", "io.quarkus.vertx.http.runtime.CurrentVertxRequest",
            "io.quarkus.vertx.http.runtime.CurrentRequestProducer",
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy",
            "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
            "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
            "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
            "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
            "io.quarkus.security.runtime.interceptor.SecurityHandler",
            "io.quarkus.security.runtime.interceptor.SecurityConstrainer",
            "io.quarkus.security.runtime.SecurityIdentityAssociation",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.runtime.SecurityIdentityProxy", "io.quarkus.security.runtime.X509IdentityProvider",
            "io.quarkus.security.spi.runtime.AuthorizationController", "io.smallrye.jwt.auth.cdi.CommonJwtProducer",
            "io.smallrye.jwt.auth.cdi.RawClaimTypeProducer", "io.smallrye.jwt.auth.cdi.JsonValueProducer",
            "io.smallrye.jwt.auth.cdi.ClaimValueProducer", "io.quarkus.oidc.runtime.OidcAuthenticationMechanism",
            "io.quarkus.oidc.runtime.OidcJsonWebTokenProducer", "io.quarkus.oidc.runtime.OidcTokenCredentialProducer",
            "io.quarkus.oidc.runtime.OidcConfigurationMetadataProducer", "io.quarkus.oidc.runtime.OidcIdentityProvider",
            "io.quarkus.oidc.runtime.DefaultTenantConfigResolver", "io.quarkus.oidc.runtime.DefaultTokenStateManager",
            "io.quarkus.oidc.runtime.OidcSessionImpl", "io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory",
            "io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck", "io.smallrye.health.SmallRyeHealthReporter",
            "io.smallrye.health.api.HealthGroup", "io.smallrye.health.registry.LivenessHealthRegistry",
            "io.smallrye.health.registry.ReadinessHealthRegistry", "io.smallrye.health.registry.StartupHealthRegistry",
            "io.smallrye.health.registry.WellnessHealthRegistry", "io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider",
            "io.quarkus.qute.runtime.EngineProducer", "io.quarkus.qute.runtime.TemplateProducer",
            "io.quarkus.qute.runtime.ContentTypes", "io.quarkus.qute.i18n.MessageBundles", "io.quarkus.qute.Location" };

    /**
     * Suffix that supplied appends to the underscored implementation name to form the supplierMap
     * key. Every supplied bean uses it except the two EventLoopGroup beans and the command line
     * arguments bean, which pass their own suffixes.
     */
    static final String DEFAULT = "_97d170e1550eee4afc0af065b78cda302a97674c";
    /**
     * Each entry names the class io.quarkus.qute.runtime.extensions.<entry>TemplateExtensions, so
     * String gives StringTemplateExtensions; generateResolvers indexes all six.
     */
    static final String[] EXTENSIONS = { "Collection", "Config", "Map", "Number", "String", "Time" };

    /**
     * Output root, taken from the first program argument. Both write methods resolve against it,
     * so main must set it before either generation step starts.
     */
    static Path out;

    public static void main(String[] args) throws Exception {
        // args[0] is the only argument read.
        out = Path.of(args[0]);
        generateBeans();
        generateResolvers();
    }

    /** The class file as the library jar holds it, never an earlier run's transformed copy. */
    static byte[] original(String className) throws IOException {
        // Every copy of the class on the system class path is looked at. The first one found is
        // kept unless a later one comes from a jar while the kept one does not. For example, with
        // a file: copy in target/classes listed before a jar copy, the jar copy wins; among
        // several jars the first stays.
        URL found = null;
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(className.replace('.', '/') + ".class"))) {
            if (found == null || "jar".equals(url.getProtocol()) && !"jar".equals(found.getProtocol())) {
                found = url;
            }
        }
        // With no copy found the result is null, and index skips such a name, so a superclass or
        // annotation type that can't be found ends that branch of the walk.
        if (found == null) {
            return null;
        }
        try (InputStream in = found.openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Creates missing parent directories and overwrites any existing file. IOException is rethrown
     * unchecked, so callers such as the ClassOutput lambda in generateResolvers need no throws
     * clause.
     */
    static void write(Path file, byte[] data) {
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Indexes a class with its superclasses and every annotation type it uses. */
    static void index(Indexer indexer, Set<String> done, DotName name) throws IOException {
        // A name is skipped when it is null (a class with no superclass), when it is in java.*, or
        // when it is already in done. done.add runs before the lookup, so a class that can't be
        // found is also never tried again. Interfaces are not followed; the walk covers only the
        // superclass chain and the annotation types found anywhere in the class, member
        // annotations included.
        byte[] data = name == null || name.toString().startsWith("java.") || !done.add(name.toString()) ? null : original(name.toString());
        if (data != null) {
            ClassInfo info = indexer.index(new ByteArrayInputStream(data));
            index(indexer, done, info.superName());
            for (DotName annotation : info.annotations().keySet()) {
                index(indexer, done, annotation);
            }
        }
    }

    static void generateBeans() throws Exception {
        Indexer indexer = new Indexer();
        Set<String> done = new HashSet<>();
        for (String bean : BEANS) {
            index(indexer, done, DotName.createSimple(bean));
        }
        // beans holds only the BEANS classes and what index pulled in; the @Startup scan below
        // reads this narrower index, while the processor gets the wider view built next.
        Index beans = indexer.complete();
        // buildBeanArchiveIndex wraps beans for the processor, given the system class loader and
        // an empty concurrent map to fill.
        IndexView index = BeanArchives.buildBeanArchiveIndex(ClassLoader.getSystemClassLoader(), new ConcurrentHashMap<>(), beans);
        // Registered below as a bean defining annotation with dependent scope. The annotation
        // transformer adds it to listed classes, so they become dependent beans without any change
        // to their sources.
        DotName additionalBean = DotName.createSimple("io.quarkus.arc.runtime.AdditionalBean");
        Set<String> listed = Set.of(BEANS);
        // Member names left out of matching: a Location qualifier or a RolesAllowed binding
        // compares equal whatever its value, so @RolesAllowed("admin") and @RolesAllowed("user")
        // reach the same interceptor.
        Set<String> nonbindingValue = Set.of("value");
        // Collects the bytecode transformers that initialize, validate and generateResources hand
        // back; they are applied only after all generation, by the loop at the end of this method.
        List<BytecodeTransformer> transformers = new ArrayList<>();
        // With unproxyable class transformation on, a class ArC must proxy but can't as it stands
        // yields a transformer rather than an error. setOutput sends each generated resource to
        // write(Resource).
        BeanProcessor processor = BeanProcessor.builder().setBeanArchiveIndex(index).setApplicationIndex(index)
                .setTransformUnproxyableClasses(true)
                .setOutput(BuildTimeGenerator::write)
                .setAdditionalBeanDefiningAnnotations(List.of(new BeanDefiningAnnotation(additionalBean, BuiltinScope.DEPENDENT.getName())))
                .addAnnotationTransformer(context -> {
                    // Only a class target is considered. A listed class gets AdditionalBean when
                    // it declares no built-in scope and is not abstract. Annotation types and
                    // interfaces carry the abstract flag, so qualifiers in BEANS such as Location
                    // are left alone, and classes with a built-in scope are beans already.
                    ClassInfo clazz = context.isClass() ? context.getTarget().asClass() : null;
                    if (clazz != null && listed.contains(clazz.name().toString()) && !BuiltinScope.isDeclaredOn(clazz)
                            && !Modifier.isAbstract(clazz.flags())) {
                        context.transform().add(additionalBean).done();
                    }
                })
                .addQualifierRegistrar(() -> Map.of(DotName.createSimple("io.quarkus.qute.Location"), nonbindingValue))
                .addInterceptorBindingRegistrar(new InterceptorBindingRegistrar() {
                    // RolesAllowed binds with its value ignored through nonbindingValue;
                    // Authenticated, DenyAll and PermitAll are bound with all their members.
                    @Override
                    public List<InterceptorBinding> getAdditionalBindings() {
                        return List.of(InterceptorBinding.of(DotName.createSimple("javax.annotation.security.RolesAllowed"), nonbindingValue),
                                InterceptorBinding.of(DotName.createSimple("io.quarkus.security.Authenticated")),
                                InterceptorBinding.of(DotName.createSimple("javax.annotation.security.DenyAll")),
                                InterceptorBinding.of(DotName.createSimple("javax.annotation.security.PermitAll")));
                    }
                })
                .addBeanRegistrar(context -> {
                    // Beans registered without scope(...) keep the configurator's default scope.
                    // Each creator pulls its instance from supplierMap under the key that supplied
                    // builds.
                    supplied(context, "io.quarkus.qute.runtime.QuteRecorder$QuteContext", DEFAULT).done();
                    supplied(context, "io.quarkus.qute.runtime.MessageBundleRecorder$BundleContext", DEFAULT).done();
                    supplied(context, "io.vertx.core.Vertx", DEFAULT).scope(Singleton.class).done();
                    supplied(context, "io.vertx.ext.web.Router", DEFAULT).scope(ApplicationScoped.class).done();
                    supplied(context, "io.vertx.mutiny.ext.web.Router", DEFAULT).scope(ApplicationScoped.class).done();
                    // Two beans of the same EventLoopGroup type are told apart by their qualifier
                    // and by their suffix, which gives each its own supplierMap key.
                    supplied(context, "io.netty.channel.EventLoopGroup", "_6dfeb892fe74673f0da1d912091f4301b010770d")
                            .addQualifier(DotName.createSimple("io.quarkus.netty.BossEventLoopGroup")).scope(Singleton.class).done();
                    supplied(context, "io.netty.channel.EventLoopGroup", "_680c87c5b8808c6f92499240dd1a2c28387f21e0")
                            .addQualifier(DotName.createSimple("io.quarkus.netty.MainEventLoopGroup")).scope(Singleton.class).done();
                    // defaultBean lets any other bean of the ManagedExecutor type take precedence.
                    // The bean is exposed both as its implementation and as that interface, and
                    // the same pattern holds for the basic authentication mechanism below.
                    supplied(context, "io.smallrye.context.SmallRyeManagedExecutor", DEFAULT)
                            .addType(DotName.createSimple("org.eclipse.microprofile.context.ManagedExecutor"))
                            .scope(ApplicationScoped.class).defaultBean().done();
                    supplied(context, "io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism", DEFAULT)
                            .addType(DotName.createSimple("io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism"))
                            .scope(Singleton.class).defaultBean().done();
                    // Typed as String[] with the CommandLineArguments qualifier, so an injection
                    // point of that qualified array resolves here; the name java.lang.Object only
                    // shapes its key, java_lang_Object plus the suffix.
                    supplied(context, "java.lang.Object", "_378331e485730beeab5690cc37406fbaf5d47707")
                            .addType(ArrayType.create(Type.create(DotName.createSimple("java.lang.String"), Type.Kind.CLASS), 1))
                            .addQualifier(DotName.createSimple("io.quarkus.runtime.annotations.CommandLineArguments")).done();
                    supplied(context, "io.quarkus.oidc.runtime.TenantConfigBean", DEFAULT).scope(Singleton.class).done();
                    supplied(context, "io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache", DEFAULT)
                            .addType(DotName.createSimple("io.quarkus.oidc.TokenIntrospectionCache")).addType(DotName.createSimple("io.quarkus.oidc.UserInfoCache"))
                            .scope(Singleton.class).done();
                    // Not backed by supplierMap: the creator calls the static
                    // SecurityCheckRecorder.getStorage() and returns what it gives.
                    bean(context, "io.quarkus.security.spi.runtime.SecurityCheckStorage")
                            .scope(ApplicationScoped.class)
                            .creator(mc -> mc.returnValue(mc.invokeStaticMethod(MethodDescriptor.ofMethod(
                                    "io.quarkus.security.runtime.SecurityCheckRecorder", "getStorage", "io.quarkus.security.spi.runtime.SecurityCheckStorage"))))
                            .done();
                    // Each config root is read from the static field of
                    // io.quarkus.runtime.generated.Config named by its simple name and typed as
                    // the root; for example, io.quarkus.qute.runtime.QuteConfig reads
                    // Config.QuteConfig.
                    for (String root : new String[] { "io.quarkus.oidc.runtime.OidcConfig", "io.quarkus.qute.runtime.QuteConfig",
                            "io.quarkus.qute.runtime.QuteRuntimeConfig", "io.quarkus.runtime.LocalesBuildTimeConfig" }) {
                        bean(context, root).scope(Singleton.class)
                                .creator(mc -> mc.returnValue(mc.readStaticField(FieldDescriptor.of("io.quarkus.runtime.generated.Config",
                                        root.substring(root.lastIndexOf('.') + 1), root))))
                                .done();
                    }
                })
                .addObserverRegistrar(context -> {
                    // Only @Startup annotations in the beans index are seen, and
                    // annotation.target().asClass() requires each one to sit on a class.
                    DotName startup = DotName.createSimple("io.quarkus.runtime.Startup");
                    for (AnnotationInstance annotation : beans.getAnnotations(startup)) {
                        ClassInfo bean = annotation.target().asClass();
                        // The annotation's value becomes the observer priority, or 2000 when it is
                        // not set. BuiltinScope.from gives null for a class with no built-in
                        // scope, which then counts as not normal.
                        AnnotationValue priority = annotation.value();
                        BuiltinScope scope = BuiltinScope.from(bean);
                        boolean normal = scope != null && scope.getInfo().isNormal();
                        context.configure().beanClass(bean.name()).observedType(StartupEvent.class)
                                .priority(priority == null ? 2000 : priority.asInt())
                                .notify(mc -> {
                                    // The generated observer looks the bean up by class with no
                                    // qualifiers and calls get, which returns the instance or, for
                                    // a normal scope, its client proxy.
                                    ResultHandle container = mc.invokeStaticMethod(MethodDescriptor.ofMethod(Arc.class, "container", ArcContainer.class));
                                    ResultHandle handle = mc.invokeInterfaceMethod(MethodDescriptor.ofMethod(ArcContainer.class, "instance",
                                            InstanceHandle.class, Class.class, Annotation[].class), container, mc.loadClass(bean.name().toString()),
                                            mc.newArray(Annotation.class, 0));
                                    ResultHandle instance = mc.invokeInterfaceMethod(MethodDescriptor.ofMethod(InstanceHandle.class, "get", Object.class), handle);
                                    // A client proxy holds no contextual instance until it is
                                    // used, so arc_contextualInstance is called to force creation;
                                    // the returned value is dropped.
                                    if (normal) {
                                        mc.invokeInterfaceMethod(MethodDescriptor.ofMethod(ClientProxy.class, "arc_contextualInstance", Object.class),
                                                mc.checkCast(instance, ClientProxy.class));
                                    }
                                    mc.returnValue(null);
                                }).done();
                    }
                })
                .build();
        // The calls follow the order in which the processor builds a deployment: contexts and
        // scopes, beans, the bean-by-type map, synthetic observers, initialization, validation and
        // generation. Each step reads what the earlier ones registered.
        processor.registerCustomContexts();
        processor.registerScopes();
        processor.registerBeans();
        processor.getBeanDeployment().initBeanByTypeMap();
        processor.registerSyntheticObservers();
        processor.initialize(transformers::add, Collections.emptyList());
        // processValidationErrors throws when validate reports errors, so nothing is generated for
        // an invalid deployment.
        processor.processValidationErrors(processor.validate(transformers::add));
        // Generated classes and the service file reach write(Resource) through the output set on
        // the builder, and any further transformers join the list.
        processor.generateResources(null, new HashSet<>(), transformers::add, false);
        // Library classes that must be proxied are rewritten (final and private members opened).
        Map<String, List<BytecodeTransformer>> byClass = new LinkedHashMap<>();
        for (BytecodeTransformer transformer : transformers) {
            byClass.computeIfAbsent(transformer.getClassToTransform(), k -> new ArrayList<>()).add(transformer);
        }
        for (Map.Entry<String, List<BytecodeTransformer>> entry : byClass.entrySet()) {
            // The jar bytes are read, not the copy already in out, so a rerun does not apply the
            // transformers twice.
            ClassReader reader = new ClassReader(original(entry.getKey()));
            // Passing the reader lets the writer copy unchanged parts. COMPUTE_MAXS recomputes
            // stack and local sizes after the edits; frames are not recomputed.
            ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
            ClassVisitor visitor = writer;
            // Each transformer wraps the visitor built so far, so the last in the list sees the
            // class first: with A then B the chain is B over A over the writer.
            for (BytecodeTransformer transformer : entry.getValue()) {
                visitor = transformer.getVisitorFunction().apply(entry.getKey(), visitor);
            }
            reader.accept(visitor, 0);
            // Written under out at the package path, so a.b.C becomes a/b/C.class.
            write(out.resolve(entry.getKey().replace('.', '/') + ".class"), writer.toByteArray());
        }
    }

    /** A synthetic bean whose instance comes from ArcRecorder.supplierMap under its implementation's name. */
    static BeanConfigurator<Object> supplied(BeanRegistrar.RegistrationContext context, String implClass, String qualifierHash) {
        // Key example: io.vertx.core.Vertx becomes io_vertx_core_Vertx followed by the suffix.
        // supplierMap must hold a Supplier under that key by the time the bean is created, and the
        // generated creator calls its get for every instance made.
        String name = implClass.replace('.', '_') + qualifierHash;
        return bean(context, implClass).creator(mc -> {
            ResultHandle map = mc.readStaticField(FieldDescriptor.of(ArcRecorder.class, "supplierMap", Map.class));
            ResultHandle supplier = mc.invokeInterfaceMethod(MethodDescriptor.ofMethod(Map.class, "get", Object.class, Object.class), map, mc.load(name));
            mc.returnValue(mc.invokeInterfaceMethod(MethodDescriptor.ofMethod(Supplier.class, "get", Object.class), supplier));
        });
    }

    /**
     * Every bean, supplied or not, is registered with its implementation class also as a bean
     * type; callers add more types, qualifiers and scope before calling done.
     */
    static BeanConfigurator<Object> bean(BeanRegistrar.RegistrationContext context, String implClass) {
        return context.configure(DotName.createSimple(implClass)).addType(DotName.createSimple(implClass));
    }

    static void write(Resource resource) throws IOException {
        // Service provider files go to META-INF/services/<name>, which is where the
        // ComponentsProvider file ends up; every other resource writes itself under out.
        if (resource.getType() == Resource.Type.SERVICE_PROVIDER) {
            write(out.resolve("META-INF/services/" + resource.getName()), resource.getData());
        } else {
            resource.writeTo(out.toFile());
        }
    }

    static int priority(AnnotationInstance extension) {
        AnnotationValue priority = extension.value("priority");
        return priority == null ? TemplateExtension.DEFAULT_PRIORITY : priority.asInt();
    }

    static void generateResolvers() throws IOException {
        Indexer indexer = new Indexer();
        for (String extensions : EXTENSIONS) {
            indexer.index(new ByteArrayInputStream(original("io.quarkus.qute.runtime.extensions." + extensions + "TemplateExtensions")));
        }
        // java.lang.Object is indexed too because the value resolver at the end of this method is
        // generated for it.
        indexer.index(new ByteArrayInputStream(original("java.lang.Object")));
        Index index = indexer.complete();
        // Generator class names are turned into files under out by appending .class.
        ClassOutput output = (name, data) -> write(out.resolve(name + ".class"), data);
        ExtensionMethodGenerator generator = new ExtensionMethodGenerator(index, output);
        DotName templateExtension = DotName.createSimple(TemplateExtension.class.getName());
        // The key is class, namespace and priority joined by spaces, such as "C ns 5"; the
        // LinkedHashMap keeps the order in which groups were first met.
        Map<String, List<MethodInfo>> namespaces = new LinkedHashMap<>();
        for (ClassInfo clazz : index.getKnownClasses()) {
            AnnotationInstance onClass = clazz.classAnnotation(templateExtension);
            for (MethodInfo method : clazz.methods()) {
                AnnotationInstance onMethod = method.annotation(templateExtension);
                // Jandex's method annotation lookup can also return an annotation on a parameter
                // or type use. Keeping only a method target leaves those cases to the class-level
                // annotation.
                onMethod = onMethod != null && onMethod.target().kind() == AnnotationTarget.Kind.METHOD ? onMethod : null;
                // A method's own annotation wins over the class's, so a method can set its own
                // namespace or priority.
                AnnotationInstance extension = onMethod != null ? onMethod : onClass;
                // Only static, non-private methods that return a value become extensions.
                if (extension == null || !Modifier.isStatic(method.flags()) || Modifier.isPrivate(method.flags())
                        || method.returnType().kind() == Type.Kind.VOID) {
                    continue;
                }
                AnnotationValue namespace = extension.value("namespace");
                // Without a namespace, or with an empty one, each method gets its own resolver,
                // built from the method and its priority alone.
                if (namespace == null || namespace.asString().isEmpty()) {
                    generator.generate(method, null, null, priority(extension));
                } else {
                    // one namespace resolver for each class, namespace and priority
                    namespaces.computeIfAbsent(clazz.name() + " " + namespace.asString() + " " + priority(extension),
                            k -> new ArrayList<>()).add(method);
                }
            }
        }
        for (List<MethodInfo> methods : namespaces.values()) {
            // All methods of a group share class, namespace and priority through their key, so the
            // first method's annotation stands for the whole group.
            AnnotationInstance extension = methods.get(0).annotation(templateExtension);
            // The resources close in reverse order, resolve first and then namespace, which ends
            // the generated method before its class.
            try (ExtensionMethodGenerator.NamespaceResolverCreator namespace = generator.createNamespaceResolver(
                    methods.get(0).declaringClass(), extension.value("namespace").asString(), priority(extension));
                    ExtensionMethodGenerator.NamespaceResolverCreator.ResolveCreator resolve = namespace.implementResolve()) {
                for (MethodInfo method : methods) {
                    AnnotationValue matchName = method.annotation(templateExtension).value("matchName");
                    AnnotationValue matchRegex = method.annotation(templateExtension).value("matchRegex");
                    // Without matchName, or with the TemplateExtension.METHOD_NAME placeholder,
                    // the method's own name is matched, so capitalize matches "capitalize".
                    // matchRegex is passed through when present and is null otherwise.
                    resolve.addMethod(method, matchName == null || matchName.asString().equals(TemplateExtension.METHOD_NAME)
                            ? method.name() : matchName.asString(), matchRegex == null ? null : matchRegex.asString());
                }
            }
        }
        // Object can't carry @TemplateData, so an instance is built here with a null target:
        // superclasses not ignored, properties off, and the underscored fully qualified name as
        // namespace. The generator then treats Object as if it were annotated that way.
        ValueResolverGenerator.builder().setIndex(index).setClassOutput(output)
                .addClass(index.getClassByName(DotName.createSimple("java.lang.Object")),
                        AnnotationInstance.create(ValueResolverGenerator.TEMPLATE_DATA, null, List.of(
                                AnnotationValue.createBooleanValue("ignoreSuperclasses", false),
                                AnnotationValue.createBooleanValue("properties", false),
                                AnnotationValue.createStringValue("namespace", TemplateData.UNDERSCORED_FQCN))))
                .build().generate();
    }
}
