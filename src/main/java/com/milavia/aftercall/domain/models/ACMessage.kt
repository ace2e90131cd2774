package com.milavia.aftercall.domain.models

import android.os.Parcelable
import com.milavia.aftercall.presentation.messages.models.ACItemMessage
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The serialized names "name" and "icon" differ from the property names title and icon;
 * renaming a property keeps its serialized name.
 */
@Parcelize
data class ACMessage(
    @SerializedName("name") val title: String,
    @SerializedName("icon") val icon: String
) : ACItemMessage, Parcelable {

    /**
     * Every ACMessage reports the DEFAULT item type, whatever its content.
     */
    override fun getItemType(): ACItemMessage.Type = ACItemMessage.Type.DEFAULT

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ACMessage) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }
}
