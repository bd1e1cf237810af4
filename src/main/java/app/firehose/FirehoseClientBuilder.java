/*
 * Collects optional Firehose client settings in mutable fields and turns them into a
 * FirehoseClientConfig on build(). The getters and setters store values without checks. A null
 * Boolean, region, retry strategy or endpointProvider means the setting was not given, and the
 * config constructor supplies the default.
 */
package app.firehose;

import app.awscore.PrimitiveSetBuilder;

import app.builder.Builder;
import app.client.ClientSettingsBuilder;
import app.client.InterceptorCollector;
import app.client.RetrySettingsBuilder;
import app.client.RetryStrategy;

import app.collections.EmptyList;

import app.credentials.CredentialsSource;

import java.util.ArrayList;

import app.pipeline.Interceptor;

import app.telemetry.TelemetryProvider;
import app.telemetry.TelemetrySettings;

/*
 * Mutable builder that collects settings
 * and produces an immutable FirehoseClientConfig.
 */
public final class FirehoseClientBuilder
        implements
            Builder,
            ClientSettingsBuilder,
            RetrySettingsBuilder,
            TelemetrySettings {

    /**
     * Built by the config into its httpClient settings.
     */
    public final PrimitiveSetBuilder attributes = new PrimitiveSetBuilder(12);
    public final InterceptorCollector interceptors = new InterceptorCollector();
    public final String serviceName;
    /**
     * Fixed to the empty list; the client sizes its auth scheme map from it.
     */
    public final EmptyList payloadFormat;
    /**
     * The config stores this same list instance, not a copy, so interceptors added here after
     * build() still reach clients made from that config.
     */
    public final ArrayList extraInterceptors;

    public RetryStrategy retryStrategy;

    public Boolean fipsEnabled;
    public Boolean dualStackEnabled;
    public String region;

    public CredentialsSource endpointProvider;
    public String endpointUrl;

    @Override
    public final Object build() {
        // Each call makes a new config from the current field values; the builder can still be
        // changed afterwards.
        return new FirehoseClientConfig(this);
    }

    @Override
    public Boolean getDualStackEnabled() {
        return dualStackEnabled;
    }

    @Override
    public void setDualStackEnabled(Boolean v) {
        dualStackEnabled = v;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public void setRegion(String v) {
        region = v;
    }

    @Override
    public String getEndpointUrl() {
        return endpointUrl;
    }

    @Override
    public void setEndpointUrl(String v) {
        endpointUrl = v;
    }

    @Override
    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    @Override
    public void setRetryStrategy(RetryStrategy value) {
        retryStrategy = value;
    }

    @Override
    public Boolean getFipsEnabled() {
        return fipsEnabled;
    }

    @Override
    public void setFipsEnabled(Boolean v) {
        fipsEnabled = v;
    }

    @Override
    public void addInterceptor(Interceptor interceptor) {
        // Goes to the InterceptorCollector, which the config builds into interceptorChain, not
        // into extraInterceptors.
        interceptors.add(interceptor);
    }

    @Override
    public TelemetryProvider getTelemetryProvider() {
        // Always returns null; the config picks its telemetry provider without consulting this
        // builder.
        return null;
    }

    public FirehoseClientBuilder() {
        this.serviceName = "Firehose";
        this.payloadFormat = EmptyList.INSTANCE;
        this.extraInterceptors = new ArrayList();
    }

}
