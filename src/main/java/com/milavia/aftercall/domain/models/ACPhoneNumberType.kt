/*
 * Maps each phone label type to a numeric id and a string resource for its title. phoneNumberBy
 * finds the entry that has a given id.
 */
package com.milavia.aftercall.domain.models

import com.milavia.aftercall.R

enum class ACPhoneNumberType(val phoneNumberId: Int, val phoneNumberTypeTitleResource: Int) {

    NO_LABEL(0, R.string.ac_no_label),
    MOBILE(2, R.string.ac_phone_number_type_mobile),
    WORK(3, R.string.ac_phone_number_type_work),
    HOME(1, R.string.ac_phone_number_type_home),
    MAIN(12, R.string.ac_phone_number_type_main),
    WORK_FAX(4, R.string.ac_phone_number_type_work_fax),
    HOME_FAX(5, R.string.ac_phone_number_type_home_fax),
    PAGER(6, R.string.ac_phone_number_type_pager),
    OTHER(7, R.string.ac_other);

    companion object {
        /**
         * Builds the id map again on every call and returns null for an id not listed, such as 8.
         * The ids do not follow declaration order, so ordinal cannot replace this lookup.
         */
        fun phoneNumberBy(phoneNumberId: Int) = ACPhoneNumberType.entries.associateBy { it.phoneNumberId }[phoneNumberId]
    }
}
