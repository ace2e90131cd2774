package com.milavia.aftercall.domain.models

import android.os.Parcelable

import d7.b_2

import java.util.UUID

import kotlinx.parcelize.Parcelize

@Parcelize
data class ACReminder(
    @b_2("id") val id: Int = UUID.randomUUID().hashCode(),
    @b_2("title") val title: String,
    @b_2("date") val date: Long,
    @b_2("color") val color: Int
) : Parcelable
