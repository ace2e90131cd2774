package com.elbeno.elvizo.presentation.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf

class ShareReceiver : BroadcastReceiver() {
    /**
     * Reads which target the user chose in the share chooser; "unknown" is used when the chosen
     * component is absent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Obtenemos el ComponentName (quién es el receptor) de forma segura
        val cn = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)

        // Extraemos el nombre del paquete (ej: com.whatsapp)
        val source = cn?.packageName ?: "unknown"

        // The bundle is built but never sent anywhere; only the log line below records the choice.
        val params = bundleOf("channel" to source)

        // Loggear en consola para debug
        Log.d("ShareAnalytics", "El usuario eligió: $source")
    }
}
