package com.drabenex.xmediator.core.api.entities

/**
 * Contains the info required to initialize xMediator.
 */
class InitSettings(
    val userProperties: UserProperties? = null,
    val consentInformation: ConsentInformation? = null,
    val placementIds: Set<String>? = null,
    val clientVersion: String? = null,
    val test: Boolean = false,
    val verbose: Boolean = false,
) {

    /**
     * Flags are held as nullable so an unset value can be told apart from false; build turns unset
     * into false.
     */
    class Builder {
        private var userProperties: UserProperties? = null
        private var consentInformation: ConsentInformation? = null
        private var test: Boolean? = null
        private var clientVersion: String? = null
        private var verbose: Boolean? = null

        /**
         * @param userProperties The properties of the current user.
         */
        fun setUserProperties(
            userProperties: UserProperties
        ) = apply { this.userProperties = userProperties }

        /**
         * @param consentInformation The consent information of the user's collected data.
         */
        fun setConsentInformation(
            consentInformation: ConsentInformation
        ) = apply {
            // Each setter returns this builder, so calls can be chained in any order; a later call
            // overrides an earlier one.
            this.consentInformation = consentInformation
        }

        /**
         * @param test If `true`, **test mode** is enabled. If `false` it is disabled.
         *
         * You should set test mode to `false` prior to releasing to production.
         */
        fun setTest(
            test: Boolean
        ) = apply {
            // Leaving this unset builds settings with test mode off.
            this.test = test
        }

        /**
         * @param clientVersion An app-defined String to identify the client version.
         */
        fun setClientVersion(
            clientVersion: String
        ): Builder = apply {
            // Left unset, the built settings carry a null client version.
            this.clientVersion = clientVersion
        }

        /**
         * @param verbose A Boolean to enable verbose logging
         */
        fun setVerbose(
            verbose: Boolean
        ): Builder = apply {
            // Unlike the other setters before it, this one and the client version setter declare
            // Builder as the return type explicitly.
            this.verbose = verbose
        }

        /**
         * The given placement ids are ignored.
         */
        fun setPlacementIds(
            placementIds: Set<String>
        ): Builder = apply {
        }

        /**
         * @returns An [InitSettings] object.
         */
        fun build() =
            InitSettings(
                userProperties, consentInformation, null,
                clientVersion, test ?: false, verbose ?: false
            )
    }
}
