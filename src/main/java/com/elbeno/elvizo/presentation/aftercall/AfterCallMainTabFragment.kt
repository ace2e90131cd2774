/*
 * Inflates a layout and fills its ComposeView with a three-column grid of six icon tiles, each of
 * which opens another app through an implicit intent. onCreateView sets the Compose content to
 * AppShortcutList, which builds the shortcut list and lays it out, and ShortcutItem draws one
 * tile. Tapping a tile runs that shortcut's lambda, which calls one of the private intent helpers
 * with the fragment's context. Of those helpers, the camera one checks for a handler before
 * starting and the mail one catches the failure, and both show a toast when no app is found.
 */
package com.elbeno.elvizo.presentation.aftercall

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.elbeno.elvizo.R
import theme.ShortcutBackground
import theme.ShortcutIconTint

class AfterCallMainTabFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_after_call, container, false)
        val composeView = root.requireViewById<ComposeView>(R.id.composeView)
        // The composition is disposed when the fragment's view lifecycle is destroyed, so each
        // call to onCreateView builds a fresh grid rather than holding on to the old one.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MaterialTheme {
                // requireContext throws if the fragment is not attached, and the context it
                // returns is captured by every shortcut's click lambda.
                AppShortcutList(context = requireContext())
            }
        }
        return root
    }

    // Data model for an icon + label
    data class AppShortcut(
        val label: String,
        val iconRes: Int,
        val onClick: () -> Unit
    )

    @Composable
    fun AppShortcutList(context: Context) {
        /**
         * remember has no keys, so the labels are read from string resources and the lambdas are
         * built only once per composition, holding the context from the first composition.
         */
        val shortcuts = remember {
            listOf(
                // Row 1
                AppShortcut(context.getString(R.string.messages), R.drawable.ic_messages_24) { openSmsApp(context) },
                AppShortcut(context.getString(R.string.calendar), R.drawable.ic_calendar_24) { openCalendarApp(context) },
                AppShortcut(context.getString(R.string.browser), R.drawable.ic_chrome_24) { openBrowser(context) },

                // Row 2
                AppShortcut(context.getString(R.string.camera), R.drawable.ic_camera_24) { openCamera(context) },
                AppShortcut(context.getString(R.string.phone), R.drawable.ic_phone_24) { openDialer(context) },
                AppShortcut(context.getString(R.string.mail), R.drawable.ic_mail_24) { openMailApp(context) },
            )
        }

        /**
         * With three fixed columns, the six items fall into two rows of three, so list order sets
         * each tile's place: item four, camera, starts the second row.
         */
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(shortcuts) { shortcut ->
                ShortcutItem(shortcut)
            }
        }
    }

    @Composable
    fun ShortcutItem(shortcut: AppShortcut) {
        // aspectRatio(1f) takes the width the grid gives the column and uses it as the height, so
        // every tile is a square, and the whole square is the tap target.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .background(ShortcutBackground, RoundedCornerShape(8.dp))
                .clickable { shortcut.onClick() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = shortcut.iconRes),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = ShortcutIconTint
            )
        }
    }

    // ---- Intents ----
    private fun openSmsApp(context: Context) {
        // ACTION_MAIN with CATEGORY_APP_MESSAGING asks for the main screen of a messaging app
        // rather than a compose screen for a given recipient.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_MESSAGING)
        context.startActivity(intent)
    }

    private fun openCalendarApp(context: Context) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_CALENDAR)
        context.startActivity(intent)
    }

    private fun openBrowser(context: Context) {
        // An https URI with ACTION_VIEW goes to whichever app handles web links, usually a
        // browser.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com")))
    }

    private fun openCamera(context: Context) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no activity can take the capture intent, and the toast
        // is shown in that case instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "No camera app found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openDialer(context: Context) {
        // ACTION_DIAL without data opens the dialer with an empty number and places no call.
        context.startActivity(Intent(Intent.ACTION_DIAL))
    }

    private fun openMailApp(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The bare mailto: URI limits matching to apps that handle email addresses, leaving the
        // recipient empty.
        intent.data = Uri.parse("mailto:")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No mail app found", Toast.LENGTH_SHORT).show()
        }
    }
}
