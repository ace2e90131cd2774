package com.elbeno.elvizo.presentation

import ads.AdsManager
import android.content.ContentUris
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.elbeno.elvizo.presentation.service.DuplicatesProcessorWorker

/**
 * Asks the user to confirm deleting the duplicate photos and videos chosen before the transfer
 * (extras "images_ids" and "video_ids"), then turns ads back on and closes.
 */
class DeleteMediaConfirmationActivity : ComponentActivity() {

    private val deleteRequest = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        done()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val imageUris = (intent.getLongArrayExtra("images_ids") ?: longArrayOf())
            .map { ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it) }
        val videoUris = (intent.getLongArrayExtra("video_ids") ?: longArrayOf())
            .map { ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it) }
        val uris = imageUris + videoUris
        if (uris.isEmpty()) {
            done()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val request = MediaStore.createDeleteRequest(contentResolver, uris)
            deleteRequest.launch(IntentSenderRequest.Builder(request.intentSender).build())
        } else {
            DuplicatesProcessorWorker.deleteUris(contentResolver, uris)
            done()
        }
    }

    private fun done() {
        AdsManager.getInstance().setAppOpenEnabled(true)
        finish()
    }
}
