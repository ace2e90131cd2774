/*
 * Runs one of many one-argument callbacks, picked by the kind value fixed at construction, so a
 * single class can stand in for many small lambdas. Most kinds take a PluginBuilder while a plugin
 * is being installed. They read its pluginConfig once and register blocks on client hooks that
 * hold the values read. The other kinds resolve serializers, build a descriptor, format text, or
 * only cast their input. Setup kinds return Unit and the rest return the value they compute. An
 * input of the wrong type for a casting kind fails with ClassCastException.
 */
package app.handlers

import app.model.ContactItem
import app.http.charsets.CharsetNames
import app.http.client.ClientSetup
import app.http.client.PipelineBlock
import app.http.plugins.AfterReceiveBlock
import app.http.plugins.BeforeSendBlock
import app.http.plugins.CallValidatorConfig
import app.http.plugins.ClientHooks
import app.http.plugins.DecodeTextBlock
import app.http.plugins.ExceptionHandlerBlock
import app.http.plugins.ExpectSuccessBlock
import app.http.plugins.NameComparator
import app.http.plugins.PlainTextConfig
import app.http.plugins.PluginDefaults
import app.http.plugins.QualityComparator
import app.http.plugins.RenderTextBlock
import app.http.plugins.RetryBlock
import app.http.plugins.RetryConfig
import app.http.plugins.TimeoutBlock
import app.http.plugins.TimeoutConfig
import app.http.plugins.UserAgentBlock
import app.http.plugins.UserAgentConfig
import app.http.plugins.ValidatorBlock
import app.http.plugins.api.CommonHooks
import app.http.plugins.api.PluginBuilder
import app.http.plugins.compression.AfterRenderHook
import app.http.plugins.compression.ContentEncodingConfig
import app.http.plugins.compression.DecodeBodyBlock
import app.http.plugins.compression.EncodeBodyBlock
import app.http.plugins.compression.EncodingRequestBlock
import app.http.plugins.compression.ReceiveStateHook
import app.http.plugins.logging.BodyObserverBlock
import app.http.plugins.logging.LoggingConfig
import app.http.plugins.logging.LoggingFormat
import app.http.plugins.logging.LoggingHooks
import app.http.plugins.logging.ReceiveLoggingBlock
import app.http.plugins.logging.RequestLoggingBlock
import app.http.plugins.logging.ResponseLoggingBlock
import app.http.plugins.logging.SendLoggingBlock
import app.http.plugins.observer.ObserverBlock
import app.http.plugins.observer.ObserverConfig
import app.http.plugins.observer.ObserverPlugins
import app.http.plugins.observer.ResponseReceivedHook
import app.http.response.ResponsePipeline
import app.lambdas.ConfigureBlock
import app.logging.DefaultLogger
import app.serialization.KClassSerializer
import app.serialization.builtins.SerializerWrappers
import app.serialization.descriptors.DescriptorBuilder
import app.serialization.internal.ClassChecks
import app.serialization.json.LazyDescriptor
import app.serialization.json.text.JsonQuoting
import app.serialization.lambdas.DescriptorLambda
import app.serialization.lookup.SerializerLookup
import app.util.math.Rounding
import kotlin.jvm.functions.Function1
import kotlin.reflect.KClass
import java.nio.charset.Charset
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject
import org.koin.core.definition.BeanDefinition
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.yandex.div.internal.parser.JsonParsers

// Shared implementation of many small lambdas, chosen by kind.
class BlockDispatcher(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The when on kind is checked on every call. Any kind above 28 or below 0 falls to the else
     * branch, so it needs a CharSequence.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kinds 0, 1 and 2 only check that the input is a Boolean through the cast, then
            // return Unit.
            0 -> {
                p1 as Boolean
                Unit
            }
            1 -> {
                p1 as Boolean
                Unit
            }
            2 -> {
                p1 as Boolean
                Unit
            }
            // Registers fresh blocks on the before-send and after-receive client hooks. Nothing is
            // read from the plugin config.
            3 -> {
                val ctx = p1 as PluginBuilder<*>
                ctx.on(ClientHooks.beforeSend, BeforeSendBlock(3, null))
                ctx.on(ClientHooks.afterReceive, AfterReceiveBlock(2, null))
                Unit
            }
            // Fills in a validator config rather than reading one: it turns expectSuccess off and
            // appends one more response validator to the existing list.
            4 -> {
                val ctx = p1 as CallValidatorConfig
                ctx.expectSuccess = false
                ctx.responseValidators.add(ValidatorBlock(2, null))
                Unit
            }
            5 -> {
                val ctx = p1 as PluginBuilder<*>
                ctx.client.responsePipeline.intercept(ResponsePipeline.transformPhase, PipelineBlock(3, null))
                Unit
            }
            // Ignores its input and triggers one-time setup through the shared PluginDefaults
            // instance.
            6 -> {
                PluginDefaults.instance().initialize()
                Unit
            }
            7 -> {
                val ctx = p1 as PluginBuilder<*>
                // reversed() returns a new list, so validators or handlers added to the config
                // after install do not reach the registered blocks. Those blocks see the lists in
                // reverse order of registration.
                val responseValidators = (ctx.pluginConfig as CallValidatorConfig).responseValidators.reversed()
                val validatorConfig = ctx.pluginConfig as CallValidatorConfig
                val exceptionHandlers = validatorConfig.exceptionHandlers.reversed()
                val expectSuccess = validatorConfig.expectSuccess
                // The same snapshot of exception handlers serves both error hooks; the second
                // ExceptionHandlerBlock argument, 0 or 1, separates the request-error use from the
                // receive-error use.
                ctx.on(CommonHooks.setupRequest, ExpectSuccessBlock(expectSuccess, null))
                ctx.on(CommonHooks.send, PipelineBlock(responseValidators, null, 2))
                ctx.on(ClientHooks.requestError, ExceptionHandlerBlock(exceptionHandlers, 0, null))
                ctx.on(ClientHooks.receiveError, ExceptionHandlerBlock(exceptionHandlers, 1, null))
                Unit
            }
            // Builds the Accept-Charset value from the plain-text config. Charsets with no quality
            // entry come first, sorted by NameComparator, with no q parameter. Charsets with a
            // quality follow, in QualityComparator order. For example, charsets [UTF-8,
            // ISO-8859-1] with quality {ISO-8859-1: 0.5} give "UTF-8,ISO-8859-1;q=0.5" once the
            // quality has gone through the rounding step.
            8 -> {
                val ctx = p1 as PluginBuilder<*>
                val availableCharsets = (ctx.pluginConfig as PlainTextConfig).charsetQuality.toList()
                val sortedCharsets = availableCharsets.sortedWith(QualityComparator())
                val charsetAcceptQ = ctx.pluginConfig as PlainTextConfig
                val defaultCharset = charsetAcceptQ.responseCharsetFallback
                val availableCharsets2 = charsetAcceptQ.charsets
                val extraCharsets = ArrayList<Any?>()
                for (element in availableCharsets2) {
                    val charset = element as Charset
                    // A charset listed in both charsets and charsetQuality is written only once,
                    // in the weighted part of the header.
                    if (!charsetAcceptQ.charsetQuality.containsKey(charset)) {
                        extraCharsets.add(element)
                    }
                }
                val sortedExtraCharsets = (extraCharsets as List<Charset>).sortedWith(NameComparator())
                val acceptCharsetHeader = StringBuilder()

                for (charset in sortedExtraCharsets) {
                    if (acceptCharsetHeader.length > 0) {
                        acceptCharsetHeader.append(",")
                    }
                    acceptCharsetHeader.append(CharsetNames.nameOf(charset))
                }
                
                for ((charset, qualityRaw) in sortedCharsets) {
                    val quality = qualityRaw.toFloat()
                    if (acceptCharsetHeader.length > 0) {
                        acceptCharsetHeader.append(",")
                    }
                    val dQuality = quality.toDouble()
                    // Out-of-range qualities stop plugin setup. For example, 1.5 or -0.1 throws,
                    // and so does NaN, because both comparisons are false for it.
                    if (!(0.0 <= dQuality && dQuality <= 1.0)) {
                        throw IllegalStateException("Check failed.".toString())
                    }

                    // The quality is multiplied by 100, passed to Rounding.round and divided by
                    // 100.0 before it goes after ";q=".
                    val roundedQ = (Rounding.round(100 * quality) / 100.0)
                    acceptCharsetHeader.append(CharsetNames.nameOf(charset) + ";q=" + roundedQ)
                }
                // The header is empty only when both lists are empty. In that case the fallback
                // response charset is sent without a q value.
                if (acceptCharsetHeader.length == 0) {
                    acceptCharsetHeader.append(CharsetNames.nameOf(defaultCharset))
                }
                
                val acceptCharset = acceptCharsetHeader.toString()
                // The charset used for the request body is the first unweighted charset by name,
                // then the first weighted charset in QualityComparator order, then UTF-8.
                val responseCharset = sortedExtraCharsets.firstOrNull()
                    ?: (sortedCharsets.firstOrNull()?.first)
                    ?: Charsets.UTF_8
                ctx.on(ClientHooks.renderRequest, RenderTextBlock(acceptCharset, responseCharset, null))
                ctx.on(CommonHooks.responseBody, DecodeTextBlock(defaultCharset, null))
                Unit
            }
            9 -> {
                val ctx = p1 as PluginBuilder<*>
                // Passes the builder itself into the block so the send-hook code can reach the
                // client and the config later.
                ctx.on(CommonHooks.send, PipelineBlock(ctx, null, 3))
                Unit
            }
            10 -> {
                val ctx = p1 as PluginBuilder<*>
                ctx.on(ClientHooks.onResponse, PipelineBlock(ctx, null, 4))
                Unit
            }
            // Copies every retry setting at install time into a single send-hook block. Changing
            // the RetryConfig afterwards does not affect this installation.
            11 -> {
                val ctx = p1 as PluginBuilder<*>
                val retryConfig = ctx.pluginConfig as RetryConfig
                val shouldRetry = retryConfig.shouldRetry
                val shouldRetryOnException = retryConfig.shouldRetryOnException
                val delayMillis = retryConfig.delayMillis
                val delay = retryConfig.delay
                val maxRetries = retryConfig.maxRetries
                val modifyRequest = retryConfig.modifyRequest
                ctx.on(CommonHooks.send, RetryBlock(shouldRetry, shouldRetryOnException, maxRetries, delayMillis, modifyRequest, ctx, delay, null))
                Unit
            }
            // The three timeout values go to the send hook unchanged. No range or null check
            // happens here.
            12 -> {
                val ctx = p1 as PluginBuilder<*>
                val timeoutConfig = ctx.pluginConfig as TimeoutConfig
                val requestTimeout = timeoutConfig.requestTimeoutMillis
                val connectTimeout = timeoutConfig.connectTimeoutMillis
                val socketTimeout = timeoutConfig.socketTimeoutMillis
                ctx.on(CommonHooks.send, TimeoutBlock(requestTimeout, connectTimeout, socketTimeout, null))
                Unit
            }
            13 -> {
                val ctx = p1 as PluginBuilder<*>
                val agent = (ctx.pluginConfig as UserAgentConfig).agent
                val userAgentBlock = UserAgentBlock(agent, null)
                ctx.on(CommonHooks.request, userAgentBlock)
                Unit
            }
            // Looks up a serializer for the class. If there is none and the class passes
            // ClassChecks.isPolymorphic, a KClassSerializer for it is used. Otherwise the result
            // is null.
            14 -> {
                val it = p1 as KClass<*>

                SerializerLookup.serializerOrNull(it) ?: if (ClassChecks.isPolymorphic(it)) KClassSerializer(it) else null
            }
            // Same lookup as kind 14, but a serializer that is found is wrapped by
            // SerializerWrappers.nullable. A null result stays null.
            15 -> {
                val it = p1 as KClass<*>

                (SerializerLookup.serializerOrNull(it) ?: if (ClassChecks.isPolymorphic(it)) KClassSerializer(it) else null)?.let { SerializerWrappers.nullable(it) }
            }
            16 -> {
                val it = p1 as KClass<*>

                BeanDefinition.a(it)
            }
            17 -> {
                val courseObj = p1 as JSONObject
                TimeoutConfigurations.a(courseObj)
            }
            // Builds the Accept-Encoding value by walking the registered encoders in the map's
            // iteration order. Qualities are cut to five characters. For example, gzip at
            // 0.8333333 and deflate with no quality give "gzip;q=0.833,deflate".
            18 -> {
                val ctx = p1 as PluginBuilder<*>
                val encodingConfig = ctx.pluginConfig as ContentEncodingConfig
                val encoderAdapters = encodingConfig.encoders
                val valueEnc = StringBuilder()
                for ((name, encoder) in encoderAdapters.registered) {
                    if (valueEnc.length > 0) valueEnc.append(',')
                    // every registered encoder is announced under its own name
                    valueEnc.append(name)
                    // Each entry reads the quality stored under its own encoder name.
                    val quality = encodingConfig.qualityValues[name]
                    if (quality != null) {
                        // The check runs for each encoder, so a bad quality for any registered
                        // encoder fails setup.
                        if (!(0.0 <= quality.toDouble() && quality.toDouble() <= 1.0)) throw IllegalStateException("Invalid quality value: $quality for encoder: $encoder".toString())
                        valueEnc.append(";q=" + quality.toString().take(5))
                    }
                }
                val acceptEncoding = valueEnc.toString()
                // One mode value is shared by the request, encode and decode blocks, so all three
                // follow the same setting.
                val mode = encodingConfig.mode
                ctx.on(CommonHooks.request, EncodingRequestBlock(mode, acceptEncoding, null))
                ctx.on(AfterRenderHook, EncodeBodyBlock(mode, ctx, encoderAdapters, null))
                ctx.on(ReceiveStateHook, DecodeBodyBlock(mode, encoderAdapters, null))
                Unit
            }
            19 -> {
                val ctx = p1 as PluginBuilder<*>
                // With no logger in the config, a DefaultLogger is created here. The same logger
                // instance goes to both the request and the response logging blocks.
                val info = (ctx.pluginConfig as LoggingConfig).logger ?: DefaultLogger(21)
                val loggingConfig = ctx.pluginConfig as LoggingConfig
                val level = loggingConfig.level
                val filters = loggingConfig.filters
                val sanitizers = loggingConfig.sanitizers
                val okHttpFormat = loggingConfig.format == LoggingFormat.OkHttp

                // Only the request block receives the filters. The response and receive blocks get
                // the sanitizers without them, and the send block gets neither.
                ctx.on(LoggingHooks.request, RequestLoggingBlock(
                    okHttpFormat,
                    info,
                    filters,
                    sanitizers,
                    level,
                    ctx,
                    null,
                ))
                ctx.on(LoggingHooks.response, ResponseLoggingBlock(
                    okHttpFormat,
                    info,
                    sanitizers,
                    level,
                    ctx,
                    null,
                ))
                ctx.on(LoggingHooks.receive, ReceiveLoggingBlock(
                    okHttpFormat,
                    level,
                    sanitizers,
                    null,
                ))
                ctx.on(LoggingHooks.send, SendLoggingBlock(
                    okHttpFormat,
                    level,
                    null,
                ))
                
                // A response body observer is installed on the client only for the non-OkHttp
                // format and only when level.body is true. Both other paths return Unit without
                // installing anything.
                if (okHttpFormat) {
                    Unit
                } else if (!level.body) {
                    Unit
                } else {
                    val bodyObserver = BodyObserverBlock(level, null)
                    val observerPlugin = ObserverPlugins.responseObserver
                    // The body-observer block is wrapped in a ConfigureBlock of kind 3, prepared
                    // by the observer plugin, and then installed directly on ctx.client.
                    val prepared = observerPlugin.prepare(ConfigureBlock(bodyObserver, 3))
                    observerPlugin.install(ctx.client, prepared)
                    Unit
                }
            }
            // Kinds 20 and 21 only cast their input to DescriptorBuilder and add nothing to it.
            20 -> {
                p1 as DescriptorBuilder
                Unit
            }
            21 -> {
                p1 as DescriptorBuilder
                Unit
            }
            // Kind 22 ignores its input completely.
            22 -> {
                Unit
            }
            // The response handler is read once at install and captured with the builder in the
            // block registered on ResponseReceivedHook.
            23 -> {
                val ctx = p1 as PluginBuilder<*>
                val method = (ctx.pluginConfig as ObserverConfig).responseHandler

                ctx.on(ResponseReceivedHook, ObserverBlock(
                    ctx,
                    method,
                    null,
                ))
                Unit
            }
            // Describes the five JSON element kinds for the builder. Each element's descriptor is
            // a LazyDescriptor over a DescriptorLambda of kind 1 through 5. The order of calls
            // fixes the order in which the builder receives the five names.
            24 -> {
                val descriptorBuilder = p1 as DescriptorBuilder
                val primitiveLambda = DescriptorLambda(1)
                val primitiveDescriptor = LazyDescriptor(primitiveLambda)
                val noAnnotations = emptyList<Annotation>()
                descriptorBuilder.element("JsonPrimitive", primitiveDescriptor, noAnnotations, false)
                val nullLambda = DescriptorLambda(2)
                descriptorBuilder.element("JsonNull", LazyDescriptor(nullLambda), noAnnotations, false)
                val literalLambda = DescriptorLambda(3)
                descriptorBuilder.element("JsonLiteral", LazyDescriptor(literalLambda), noAnnotations, false)
                val objectLambda = DescriptorLambda(4)
                descriptorBuilder.element("JsonObject", LazyDescriptor(objectLambda), noAnnotations, false)
                val arrayLambda = DescriptorLambda(5)
                descriptorBuilder.element("JsonArray", LazyDescriptor(arrayLambda), noAnnotations, false)
                Unit
            }
            // Formats one object entry as the key written through JsonQuoting.appendQuoted, then a
            // colon, then the value's string form.
            25 -> {
                val entry = p1 as Map.Entry<String, JsonElement>
                val key = entry.key
                val value = entry.value
                val text = StringBuilder()
                JsonQuoting.appendQuoted(key, text)
                text.append(':')
                    .append(value)
                    .toString()
            }
            // Handles corrupted stored data by returning a new empty preferences object. The
            // exception itself is not examined.
            26 -> {
                val it = p1 as androidx.datastore.core.CorruptionException
                androidx.datastore.preferences.core.PreferencesFactory.createEmpty()
            }
            27 -> {
                JsonParsers.b(p1)
            }
            // Renders a name/value pair. For example, ("q", 5) gives "q=5", and ("flag", null)
            // gives just "flag".
            28 -> {
                val pair = p1 as Pair<String, *>
                val name = pair.component1()
                val value = pair.component2()
                if (value != null) "$name=$value" else name
            }
            else -> {
                // The else branch returns the input's length. For example, "abc" yields 3.
                val sequence = p1 as CharSequence
                sequence.length
            }
        }

    /**
     * Builds a dispatcher of kind 4, the branch that configures CallValidatorConfig.
     */
    constructor(setup: ClientSetup) : this(4)
}
