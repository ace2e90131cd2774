/*
 * Lists the steps of the wizard, and the order of the entries is the page order.
 */
package app.paging

/**
 * The pages of the transfer wizard, in page order. The intro steps are [hidden]: they are pages only
 * when the wizard starts with its intro, so every later step's page index depends on that.
 */
enum class TransferStep(val hidden: Boolean = false) {
    BEFORE_YOU_BEGIN(hidden = true),
    PERMISSIONS(hidden = true),
    TUTORIAL(hidden = true),
    TRANSFER_METHOD,
    SEARCH_NEARBY,
    SELECT_DEVICE,
    CONFIRM_PIN,
    CONFIGURE_ON_OTHER_DEVICE,
    CHOOSE_TRANSFER_TYPE,
    SELECT_FILES,
    USE_CASE,
    CLEAR_DUPLICATES_METHOD,
    SELECT_DUPLICATES,
    UPGRADE,
    Progress,
    FAILED,
    COMPLETE,
    ;

    companion object {
        /**
         * Holds every entry, hidden ones included, in declaration order. TRANSFER_METHOD is at
         * index 3 here and becomes page 0 when the three hidden steps are left out.
         */
        val all: List<TransferStep> = entries
    }
}
