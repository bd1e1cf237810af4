/*
 * Wires a Firehose client from a finished FirehoseClientConfig and runs the PutRecord call through
 * the shared operation runtime. The constructor builds the long-lived pieces once: a transport
 * over the configured HTTP engine, config adapters, a read-only auth scheme map holding SigV4, a
 * telemetry scope and user-agent metadata. It also tracks the engine and endpointProvider in
 * resources. Each execute call assembles a fresh SdkOperation from those pieces plus per-call
 * context, and close releases what resources tracks.
 */
package app.firehose;

import sdk.deferred.TargetHeader;

import app.adapters.ConfigAdapter;
import app.attributes.AttributeKey;
import app.attributes.Attributes;
import app.attributes.MutableAttributes;
import app.awscore.DefaultSigner;
import app.awscore.SigningAttributes;
import app.client.OperationAttributes;
import app.client.ServiceClient;
import app.closeables.Closeables;
import app.collections.Iterables;
import app.collections.Maps;
import app.context.ExecutionContext;
import app.coroutines.Resumable;
import app.execution.ExecutionBuilder;
import app.execution.TelemetryContext;
import app.http.HttpSettings;
import app.identity.AuthSchemeId;
import app.interceptors.BuiltinInterceptor;
import app.lang.ClassRef;
import app.lang.ClassRefs;
import app.lang.Preconditions;
import app.lifecycle.CloseableSet;
import app.metadata.ApiInfo;
import app.metadata.SdkMetadata;
import app.middleware.DefaultMiddleware;
import app.middleware.UserAgentMiddleware;
import app.model.PutRecordRequest;
import app.model.PutRecordResponse;
import app.operation.AuthConfig;
import app.operation.ScopedTelemetry;
import app.operation.SdkOperation;
import app.operation.TypeInfo;
import app.pipeline.Interceptor;
import app.region.RegionAttributes;
import app.runtime.Operations;
import app.serde.Deserializer;
import app.serde.Serializer;
import app.sigv4.SigV4AuthScheme;
import app.telemetry.TelemetryDefaults;
import app.telemetry.TelemetryProvider;
import app.tracing.SpanKind;
import app.transport.TransportClient;
import app.useragent.UserAgents;
import app.util.AttributeUtils;
import app.util.HttpEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Client for the Firehose service.
 * Builds the PutRecord operation with SigV4 signing and runs it.
 */
public final class FirehoseClient implements ServiceClient {

    public final FirehoseClientConfig config;
    public final CloseableSet resources;
    /**
     * Transport built over the config's HTTP engine; execute passes it to Operations.execute.
     */
    public final TransportClient authProvider;

    public final ConfigAdapter requestFactory;
    public final ConfigAdapter endpointResolver;
    public final ScopedTelemetry sdkLogger;
    /**
     * Read-only map keyed by AuthSchemeId. It is built once in the constructor and shared by every
     * execute call through AuthConfig.
     */
    public final Map authSchemes;

    public final String packageName;
    public final SdkMetadata sdkMetadata;

    public FirehoseClient(FirehoseClientConfig config) {
        // Checked first because every later line reads from config.
        Preconditions.checkNotNull("config", config);

        this.config = config;
        this.resources = new CloseableSet(1);

        HttpSettings httpClient = config.httpClient;
        this.authProvider = new TransportClient((HttpEngine) httpClient.engine);

        this.requestFactory = new ConfigAdapter(config, 1);

        // Map sized for the configured schemes, at least 16 entries
        int capacity = Maps.capacity(Iterables.sizeOrDefault(config.payloadFormat, 10));
        // For example, a computed capacity of 13 becomes 16, while 20 stays 20.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap schemes = Maps.toMutable(new LinkedHashMap<>(initialCapacity));
        AuthSchemeId sigV4 = new AuthSchemeId("aws.auth#sigv4");
        // Registers SigV4 under the id aws.auth#sigv4 with signing name firehose, but only when no
        // scheme already holds that id.
        if (schemes.get(sigV4) == null) {
            schemes.put(sigV4, new SigV4AuthScheme(DefaultSigner.INSTANCE, "firehose"));
        }
        this.authSchemes = Maps.toReadOnly(schemes);

        this.endpointResolver = new ConfigAdapter(config, 0);

        this.packageName = "aws.sdk.kotlin.services.firehose";
        this.sdkLogger = new ScopedTelemetry("aws.sdk.kotlin.services.firehose", config.identityProvider);

        // The engine and endpointProvider are added to resources, and this client's close() closes
        // resources.
        Closeables.track(resources, (HttpEngine) httpClient.engine);
        Closeables.track(resources, config.endpointProvider);

        sdkMetadata = UserAgents.create(
                new ApiInfo("Firehose", "1.2.56"),
                config.endpointUrl);
    }

    public Object execute(PutRecordRequest input, Resumable context) {
        ClassRef inputType = ClassRefs.of(PutRecordRequest.class);
        ClassRef outputType = ClassRefs.of(PutRecordResponse.class);

        // Telemetry starts from no-op defaults and is then given the config's provider plus this
        // client's scope and logger. The span attributes then replace EMPTY with a map that tags
        // rpc.system as aws-api.
        TelemetryContext telemetry = new TelemetryContext(4);
        TelemetryProvider.NONE.getClass();
        telemetry.metrics = TelemetryDefaults.NOOP;
        telemetry.spanKind = SpanKind.CLIENT;
        telemetry.attributes = Attributes.EMPTY;
        telemetry.fallbackTelemetry = ScopedTelemetry.NONE;

        ExecutionBuilder execution = new ExecutionBuilder();
        ExecutionContext executionContext = new ExecutionContext();
        Serializer serializer = new Serializer(9);
        Deserializer deserializer = new Deserializer(8);

        FirehoseClientConfig config = this.config;
        telemetry.setProvider(config.identityProvider);
        telemetry.scope = packageName;
        telemetry.setTelemetry(sdkLogger);

        MutableAttributes spanAttributes = AttributeUtils.mutableAttributes();
        spanAttributes.put(new AttributeKey("rpc.system"), "aws-api");
        telemetry.attributes = spanAttributes;

        // Unused read of the default auth config
        Object defaultAuthConfig = AuthConfig.DEFAULT;

        // Auth combines the adapter built with 0, the shared scheme map and the adapter built with
        // 1. A new adapter built with 2 serves as this call's endpoint resolver.
        execution.auth = new AuthConfig(endpointResolver, authSchemes, requestFactory);
        execution.endpointResolver = new ConfigAdapter(config, 2);
        execution.setInterceptor((Interceptor) config.interceptorChain.value);
        execution.setConnectionPolicy(config.connectionPolicy);

        executionContext.set(OperationAttributes.OPERATION_NAME, "PutRecord");
        executionContext.set(OperationAttributes.SERVICE_NAME, "Firehose");

        TypeInfo typeInfo = new TypeInfo(inputType, outputType);

        // The operation receives executionContext before the client, retry and signing attributes
        // below are put into that same object.
        SdkOperation operation = new SdkOperation(
                execution,
                executionContext,
                serializer,
                deserializer,
                typeInfo,
                telemetry);

        AttributeUtils.put(executionContext, OperationAttributes.CLIENT_NAME, config.serviceName);
        AttributeUtils.put(executionContext, OperationAttributes.RETRY_STRATEGY, config.retryStrategy);

        String region = config.region;
        // The same region value feeds both the region and the signing-region attributes. Region
        // can be null when the builder never set it.
        AttributeUtils.putIfPresent(executionContext, RegionAttributes.REGION, region);
        AttributeUtils.putIfPresent(executionContext, SigningAttributes.SIGNING_REGION, region);
        AttributeUtils.put(executionContext, SigningAttributes.SIGNING_SERVICE, "firehose");
        // Signing credentials come from config.endpointProvider, which the config fills with a
        // default chain when none was given.
        AttributeUtils.put(executionContext, SigningAttributes.CREDENTIALS_PROVIDER, config.endpointProvider);

        // Middleware and interceptors go on in a fixed order: defaults, two built-in interceptors,
        // the Firehose_20150804 target header, user agent, HTTP settings, and finally the config's
        // extra interceptors. The extra interceptors therefore sit after all built-in ones in the
        // list.
        operation.install(new DefaultMiddleware());

        ArrayList interceptors = operation.interceptors;
        interceptors.add(BuiltinInterceptor.DEFAULT);
        interceptors.add(new BuiltinInterceptor(1));

        new TargetHeader("Firehose_20150804", 4).install(operation);

        new UserAgentMiddleware(sdkMetadata).install(operation);

        new HttpSettings(29).install(operation);

        interceptors.addAll(config.extraInterceptors);

        // Runs the assembled operation over authProvider; the Resumable context is passed through
        // unchanged.
        return Operations.execute(operation, authProvider, input, context);
    }

    @Override
    public void close() {
        // Closes the engine and endpointProvider tracked in the constructor.
        resources.close();
    }

}
