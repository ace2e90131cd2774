package com.milavia.aftercall.domain.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.UUID

import kotlinx.parcelize.Parcelize

/**
 * A reminder that Gson stores under the given field names. The default id is the hash of a random
 * UUID, so two ids can still collide.
 */
@Parcelize
data class ACReminder(
    @SerializedName("id") val id: Int = UUID.randomUUID().hashCode(),
    @SerializedName("title") val title: String,
    @SerializedName("date") val date: Long,
    @SerializedName("color") val color: Int
) : Parcelable
