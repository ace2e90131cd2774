package com.elbeno.utils

/** One cross-promo entry: the campaign it belongs to, the link it opens, its image and button text. */
data class ItemModel(val campaign: String, val link: String, val image: String, val cta: String)
