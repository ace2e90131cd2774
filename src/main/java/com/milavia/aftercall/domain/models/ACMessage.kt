package com.milavia.aftercall.domain.models

import android.os.Parcelable
import com.milavia.aftercall.presentation.messages.models.ACItemMessage
import d7.b_2
import kotlinx.parcelize.Parcelize

/**
 * The b_2 names "name" and "icon" differ from the property names title and icon; renaming a
 * property keeps its b_2 name.
 */
@Parcelize
data class ACMessage(
    @b_2("name") val title: String,
    @b_2("icon") val icon: String
) : ACItemMessage, Parcelable {

    /**
     * Every ACMessage reports the DEFAULT item type, whatever its content.
     */
    override val itemType: ACItemMessage.Type
        get() = ACItemMessage.Type.DEFAULT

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
