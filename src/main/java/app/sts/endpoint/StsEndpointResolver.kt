/*
 * Picks the endpoint for an STS request from the client configuration's region, FIPS and
 * dual-stack flags and optional custom URL, then records on the request's attributes which kind of
 * endpoint was chosen. i builds an O2.a_2 from a URI and optional attributes along one of three
 * paths: a fixed global host keyed by region, a host derived from a partition lookup when no
 * custom URL is set, or the custom URL itself. j maps auth scheme ids to configured schemes, and d
 * returns the per-operation list held in config.D. All three methods only read config, which is
 * set once at construction.
 */
package app.sts.endpoint

import app.sts.client.StsClientConfig
import d3.z_2
import d3.a_2

public class StsEndpointResolver(config: StsClientConfig, kind: Int) : d3.c_2, g3.f_2, d3.f_2 {
    public val config: StsClientConfig

    init {
        // Every variant keeps the same configuration.
        when (kind) {
            1 -> this.config = config
            2 -> this.config = config
            else -> this.config = config
        }
    }



    /**
     * Conflicting settings are not resolved silently. A missing region, a partition result failing
     * the d or e checks, or FIPS or dual-stack combined with a custom URL each throw O2.b_2 with a
     * message before any endpoint is returned.
     */
    override suspend fun i(it: d3.B_2): O2.a_2 {

        val useGlobalEndpoint: Boolean? = false
        val region = config.r
        val dualStackConfig = config.A
        val fipsConfig = config.B
        // endpointUrl is null both when config.v is null and when its h_2 is null; either way the
        // custom-URL branches below are skipped.
        val endpointUrl = config.v?.h_2
        val operationName = Y2.b_2.u(it.a, M2.l_2.a) as String






        val endpoint: O2.a_2

            var defaultConfig = R1.b_2.a

            // resolvedRegion is read only by the first branch; the no-custom-URL branch repeats
            // the same lookup with the same arguments and, unlike this one, requires a non-null
            // result.
            var resolvedRegion = Y3.a_2.T(region, defaultConfig)




            if (resolvedRegion != null &&
                useGlobalEndpoint == true &&
                endpointUrl == null &&
                region != null &&
                fipsConfig == false &&
                dualStackConfig == false
            ) {
                // Regions that resolve to the global STS endpoint signed for us-east-1.
                when (region) {
                    "ap-northeast-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "ap-south-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "ap-southeast-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "ap-southeast-2" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "aws-global" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "ca-central-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "eu-central-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "eu-north-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "eu-west-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "eu-west-2" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "eu-west-3" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "sa-east-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "us-east-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "us-east-2" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "us-west-1" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    "us-west-2" -> {
                        val uriness = l3.o_2.r("https://sts.amazonaws.com")
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }

                    else -> {
                        val uriness = l3.o_2.r("https://sts." + region + "." + resolvedRegion.b)
                        val attributes = Y2.b_2.C()
                        attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", region, useGlobalEndpoint, 17)))
                        endpoint = O2.a_2(uriness, attributes)
                    }
                }
            } else if (endpointUrl == null) {
                // A null region and a null lookup result both end here with the Missing Region
                // error, so every branch below can rely on partition_result_25 and region being
                // present.
                val partition_result_25 = (if (region == null) null else Y3.a_2.T(region, defaultConfig))
                    ?: throw O2.b_2("Invalid Configuration: Missing Region", false)

                // The combined check runs first, so with both flags on the single-flag branches
                // below are never reached; it needs both d and e to be true and takes the host
                // suffix from field c.
                if (fipsConfig == true && dualStackConfig == true) {
                    if (partition_result_25.d != true || partition_result_25.e != true) {
                        throw O2.b_2(
                            "FIPS and DualStack are enabled, but this partition does not support one or both",
                            false
                        )
                    } else {
                        endpoint = O2.a_2(A1.h.w("https://sts-fips.", region, '.', partition_result_25.c))
                    }
                } else if (fipsConfig == true) {
                    if (partition_result_25.d != true) {
                        throw O2.b_2("FIPS is enabled but this partition does not support FIPS", false)
                    } else {
                        if (partition_result_25.a == "aws-us-gov") {
                            val uriness = "https://sts." + region + ".amazonaws.com"

                            endpoint = O2.a_2(l3.o_2.r(uriness))
                        } else {
                            endpoint = O2.a_2(A1.h.w("https://sts-fips.", region, '.', partition_result_25.b))
                        }
                    }
                } else if (dualStackConfig == true) {
                    if (partition_result_25.e != true) {
                        throw O2.b_2(
                            "DualStack is enabled but this partition does not support DualStack",
                            false
                        )
                    } else {
                        endpoint = O2.a_2(A1.h.w("https://sts.", region, '.', partition_result_25.c))
                    }
                } else if (region == "aws-global") {
                    // With neither flag on, aws-global maps to the fixed host carrying a us-east-1
                    // signing attribute, like the first branch does; any other region falls
                    // through to the host built from region and field b.
                    val uriness = l3.o_2.r("https://sts.amazonaws.com")
                    val attributes = Y2.b_2.C()
                    attributes.b(O2.c_2.a, e6.d_2.u(android.support.v4.media.session.b_2.L("sts", "us-east-1", useGlobalEndpoint, 17)))
                    endpoint = O2.a_2(uriness, attributes)
                } else {
                    endpoint = O2.a_2(A1.h.w("https://sts.", region, '.', partition_result_25.b))
                }
            } else if (fipsConfig == true) {
                // Reached only when endpointUrl is set, because both earlier branches require it
                // to be null; FIPS or dual-stack with a custom URL is rejected instead of being
                // ignored.
                throw O2.b_2(
                    "Invalid Configuration: FIPS and custom endpoint are not supported",
                    false
                )
            } else if (dualStackConfig == true) {
                throw O2.b_2(
                    "Invalid Configuration: Dualstack and custom endpoint are not supported",
                    false
                )
            } else {
                val uriness = l3.o_2.r(endpointUrl)
                val attributes = Y2.b_2.C()
                // Marks the endpoint as user supplied; the check on this same key after the
                // branches turns it into the SERVICE_ENDPOINT_OVERRIDE record on it.a.
                attributes.b(L2.b_2.c, true)
                endpoint = O2.a_2(uriness, attributes)
            }


        val endptner=endpoint


        // The three checks are independent, so a single endpoint can add more than one record to
        // it.a through L2.b_2.b.
        val attrs = endptner.b
        if (attrs.a(L2.b_2.c)) {
            L2.b_2.b(it.a, L2.c_2.SERVICE_ENDPOINT_OVERRIDE)
        }
        if (attrs.a(L2.b_2.b)) {
            L2.b_2.b(it.a, L2.c_2.ACCOUNT_ID_BASED_ENDPOINT)
        }
        // The s3express record requires both that the key is present and that its value equals
        // "s3express".
        if (attrs.a(G2.g_2.d) && Y2.b_2.u(attrs, G2.g_2.d) == "s3express") {
            L2.b_2.b(it.a, e2.a_2.S3_EXPRESS_BUCKET)
        }

        return endptner
    }
    /**
     * Returns config.t for "aws.auth#sigv4" and W2.d_2.f for "smithy.api#noAuth"; any other id
     * throws IllegalStateException, with the message built from E2.b_2.a(value).
     */
    public override fun j(value: String): g3.c_2 {
        return when(value){
            "aws.auth#sigv4" -> {
                config.t
            }
            "smithy.api#noAuth" -> W2.d_2.f
            else -> throw IllegalStateException("auth scheme ${E2.b_2.a(value)} not configured for client")
        }
    }

    /**
     * Reads the operation name from event.a under M2.l_2.a, looks it up in config.D.a and falls
     * back to config.D.b when there is no entry. The result is cast to List<*>, so a value that is
     * not a list throws ClassCastException.
     */
    override fun d(event: z_2, ctx: a_2): Any {
        val opName = Y2.b_2.u(event.a, M2.l_2.a) as String
        val eventRprResolver = config.D

        val res = eventRprResolver.a.get(opName) ?: eventRprResolver.b
        return res as List<*>
    }


}
