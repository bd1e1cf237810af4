/*
 * Freezes builder settings into final fields and fills in defaults for anything left unset.
 * FirehoseClient reads these fields when it is constructed and on every execute call.
 */
package app.firehose;

import app.core.KeysetValueHolder;

import app.credentials.CredentialsSource;

import app.client.ClientConfig;
import app.client.ContentInfoCompatImpl;
import app.client.RetryStrategies;
import app.client.RetryStrategy;

import app.connection.ConnectionPolicy;

import app.defaults.Defaults;

import app.http.HttpSettings;

import app.lifecycle.CloseableSet;

import app.collections.EmptyList;

import app.runtime.Operations;

import app.telemetry.TelemetryProvider;

import app.util.HttpEngine;

import java.util.ArrayList;

import app.codec.MetricsCollector;
import app.codec.EndpointParams;

import sdk.deferred.DefaultCredentialsChain;

/*
 * Immutable configuration for FirehoseClient.
 * Created from FirehoseClientBuilder.
 */
public final class FirehoseClientConfig implements ClientConfig, ContentInfoCompatImpl {

    public final KeysetValueHolder interceptorChain;

    public final String region;

    public final boolean dualStackEnabled;

    public final boolean fipsEnabled;

    public final ConnectionPolicy connectionPolicy;

    public final String endpointUrl;

    public final EmptyList payloadFormat;
    public final String serviceName;
    public final ArrayList extraInterceptors;
    public final EndpointParams credentialsProvider;

    /**
     * Used as the signing credentials: the client stores it under the CREDENTIALS_PROVIDER
     * attribute.
     */
    public final CredentialsSource endpointProvider;

    public final RetryStrategy retryStrategy;

    public final MetricsCollector metrics;

    public final CloseableSet tracer;

    public final TelemetryProvider identityProvider;

    public final HttpSettings httpClient;

    public FirehoseClientConfig(FirehoseClientBuilder builder) {
        // httpClient is built first because the default credentials chain below needs its engine.
        // Region is copied before the chain reads it.
        this.httpClient = builder.attributes.build();
        this.interceptorChain = (KeysetValueHolder) builder.interceptors.build();
        this.serviceName = builder.serviceName;
        this.region = builder.region;
        this.payloadFormat = builder.payloadFormat;

        CredentialsSource endpointProvider = builder.endpointProvider;

        // A null endpointProvider from the builder is replaced by a wrapped
        // DefaultCredentialsChain for the HTTP engine and region.
        if (endpointProvider == null) {
            endpointProvider = Operations.wrap(
                    new DefaultCredentialsChain(
                            (HttpEngine) httpClient.engine,
                            region));
        }
        this.endpointProvider = endpointProvider;

        this.metrics = new MetricsCollector();
        // Always null; nothing in this constructor gives it another value.
        this.credentialsProvider = null;
        // Shares the builder's list instance.
        this.extraInterceptors = builder.extraInterceptors;

        RetryStrategy retryStrategy = builder.retryStrategy;
        if (retryStrategy == null) {
            retryStrategy = RetryStrategies.DEFAULT;
        }
        this.retryStrategy = retryStrategy;

        // The connection policy and telemetry provider ignore the builder and always take these
        // defaults.
        this.connectionPolicy = ConnectionPolicy.DEFAULT;
        this.identityProvider = Defaults.orDefault(
                TelemetryProvider.NONE);

        Boolean fipsEnabled = builder.fipsEnabled;
        // Unset Booleans become false: null, false and true map to false, false and true.
        this.fipsEnabled = fipsEnabled != null ? fipsEnabled.booleanValue() : false;

        Boolean dualStackEnabled = builder.dualStackEnabled;
        this.dualStackEnabled = dualStackEnabled != null ? dualStackEnabled.booleanValue() : false;

        this.endpointUrl = builder.endpointUrl;
        this.tracer = new CloseableSet(3);
    }

}
