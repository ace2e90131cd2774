package com.talnevia.billing

import android.content.Context
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log

import com.selnodex.models.SelnodexPaywallProduct

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.InputStreamReader

import kotlin.io.use
import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONObject

/**
 * Fallback de productos de compra para cuando Selnodex no devuelve los productos de un placement.
 *
 * Fuentes, por prioridad:
 *  1. El set de productos guardado a partir de una carga exitosa de ese placement ([remember]),
 *     en SharedPreferences bajo `PREFS`. No caduca.
 *  2. El fichero JSON de fallback de assets indicado en [attach], con los productos
 *     (`vendor_product_id`, `base_plan_id`, `offer_id`) de cada placement.
 */
internal object FallbackPaywallProducts {

    private const val TAG = "FallbackPaywall"

    private const val PREFS = "talnevia_fallback_products"

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var fallbackAssetPath: String? = null

    @Volatile
    private var bundled: Map<String, List<FallbackProductRef>>? = null

    internal fun attach(context: Context, fallbackAssetPath: String?) {
        // The application context is kept so this object never holds an Activity.
        appContext = context.applicationContext
        this.fallbackAssetPath = fallbackAssetPath
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Identificadores (`vendor_product_id`, `base_plan_id`, `offer_id`) de los productos de un
     * placement, en el orden en que aparecen en el JSON (el primer variation data group).
     *
     * Orden de búsqueda: productos guardados a partir de una carga exitosa ([remember]), luego
     * el fichero de assets con la clave del placement concreta y, si no hay nada para esa
     * clave y se pasa [orPlacementId], la de ese otro placement. Si ninguna coincide, o si
     * aún no se ha llamado a [attach], se devuelve lista vacía.
     */
    suspend fun forPlacement(placementId: String, orPlacementId: String? = null): List<FallbackProductRef> =
        withContext(Dispatchers.IO) {
            // Before attach this returns an empty list rather than failing.
            val context = appContext ?: return@withContext emptyList()
            // A placement that was ever saved is always served from prefs; the asset file is never
            // consulted for it again.
            saved(context, placementId)?.let { return@withContext it }
            val bundledMap = bundled(context)
            // orPlacementId is used only when the key is absent. A key present with an empty list
            // returns that empty list.
            val refs = bundledMap[placementId]
                ?: orPlacementId?.let { bundledMap[it] }
                ?: emptyList()
            Log.d(TAG, "productos de $placementId desde el fichero de fallback: ${refs.map { it.vendorProductId }}")
            refs
        }

    /**
     * Guarda los identificadores de un paywall cargado correctamente, para ese placement, por
     * si más adelante los productos de ese mismo placement fallan. No caduca: se sobrescribe
     * la próxima vez que se guarde ese placement.
     */
    internal fun remember(placementId: String, products: List<SelnodexPaywallProduct>) {
        val context = appContext ?: return
        // An empty load is not written, so the last non-empty set for this placement survives.
        if (products.isEmpty()) return

        val refs = JSONArray()
        for (product in products) {
            refs.put(
                JSONObject()
                    .put("id", product.vendorProductId)
                    .put("base_plan", product.subscriptionDetails?.basePlanId)
                    .put("offer", product.subscriptionDetails?.offerId),
            )
        }

        // The placement id is the prefs key. apply writes asynchronously, and a read right after
        // sees the in-memory value.
        prefs(context).edit().putString(placementId, refs.toString()).apply()
    }

    private fun saved(context: Context, placementId: String): List<FallbackProductRef>? {
        val raw = prefs(context).getString(placementId, null) ?: return null
        return runCatching {
            val array = JSONArray(raw)
            (0 until array.length()).map { i ->
                val obj = array.getJSONObject(i)
                FallbackProductRef(
                    vendorProductId = obj.getString("id"),
                    basePlanId = obj.optString("base_plan").takeIf { it.isNotEmpty() && it != "null" },
                    offerId = obj.optString("offer").takeIf { it.isNotEmpty() && it != "null" },
                )
            }
        }.getOrNull()?.takeIf { it.isNotEmpty() }
    }

    private fun bundled(context: Context): Map<String, List<FallbackProductRef>> {
        bundled?.let { return it }
        // A missing path returns without caching, so a later attach that supplies a path still
        // takes effect.
        val path = fallbackAssetPath ?: return emptyMap()
        val parsed = runCatching {
            JsonReader(InputStreamReader(context.assets.open(path), Charsets.UTF_8)).use { readFallbackFile(it) }
        }
        parsed.onFailure { Log.e(TAG, "No se pudo leer $path", it) }
        // Even an empty map from a failed read is cached, so a broken asset is read and logged
        // once per process, not on every call. Two callers racing here may both parse the file;
        // the last one wins with the same content.
        return parsed.getOrDefault(emptyMap()).also { bundled = it }
    }

    /** `{ "data": { "<placementId>": { ... } } }` — recorre solo esa ruta, ignora el resto. */
    private fun readFallbackFile(reader: JsonReader): Map<String, List<FallbackProductRef>> {
        val result = mutableMapOf<String, List<FallbackProductRef>>()
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "data") {
                reader.beginObject()
                while (reader.hasNext()) {
                    result[reader.nextName()] = readPlacement(reader)
                }
                reader.endObject()
            } else {
                // Unknown top-level keys are skipped so only the data object is walked.
                reader.skipValue()
            }
        }
        reader.endObject()
        return result
    }

    /**
     * Un placement tiene un array `data` con variation data groups; cogemos solo el primero.
     * De ese grupo, recogemos los productos de cada variación, dedupeando por
     * `vendor_product_id` (se queda la primera aparición).
     */
    private fun readPlacement(reader: JsonReader): List<FallbackProductRef> {
        val collected = mutableListOf<FallbackProductRef>()
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "data") {
                reader.beginArray()
                // Only the first variation data group is read; later groups are skipped whole so
                // the reader stays positioned.
                var first = true
                while (reader.hasNext()) {
                    if (first) {
                        reader.beginObject()
                        while (reader.hasNext()) {
                            if (reader.nextName() == "variations") {
                                readVariations(reader, collected)
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                        first = false
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endArray()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()

        val seen = HashSet<String>()
        val deduped = mutableListOf<FallbackProductRef>()
        for (ref in collected) {
            // HashSet.add is false for a repeated id, so the first occurrence wins and the
            // original order is kept. For example, ids a, b, a, c give a, b, c.
            if (seen.add(ref.vendorProductId)) deduped.add(ref)
        }
        return deduped
    }

    private fun readVariations(reader: JsonReader, into: MutableList<FallbackProductRef>) {
        reader.beginArray()
        while (reader.hasNext()) {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == "products") {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        into.add(readProduct(reader))
                    }
                    reader.endArray()
                } else {
                    reader.skipValue()
                }
            }
            reader.endObject()
        }
        reader.endArray()
    }

    private fun readProduct(reader: JsonReader): FallbackProductRef {
        // A product without vendor_product_id keeps "", and the dedup below then collapses all
        // such products into one entry.
        var vendorProductId = ""
        var basePlanId: String? = null
        var offerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "vendor_product_id" -> vendorProductId = reader.nextStringOrNull() ?: ""
                "base_plan_id" -> basePlanId = reader.nextStringOrNull()
                "offer_id" -> offerId = reader.nextStringOrNull()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return FallbackProductRef(vendorProductId, basePlanId, offerId)
    }

    /**
     * nextString throws on a JSON null, so the null token is consumed explicitly.
     */
    private fun JsonReader.nextStringOrNull(): String? =
        if (peek() == JsonToken.NULL) { nextNull(); null } else nextString()
}
