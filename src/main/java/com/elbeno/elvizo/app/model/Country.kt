package com.elbeno.elvizo.app.model

/** A language choice row: its code (what a click reports), shown name and flag drawable. */
data class Country(val code: String, val name: String, val flagResourceId: Int)
