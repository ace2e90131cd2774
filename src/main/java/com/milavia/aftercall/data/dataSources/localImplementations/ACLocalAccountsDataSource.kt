/*
 * Builds the list of account sources offered to the user from four sources: a fixed phone-storage
 * entry, entries for the SIMs that the SIM data source reports, rows from three contacts-provider
 * tables, and accounts registered with the system AccountManager. invoke starts the SIM, provider
 * and AccountManager lookups as parallel coroutines, then appends their results in a fixed order
 * after the phone-storage entry. Provider and AccountManager entries take thumb colors from a
 * resource array in rotation. Failures are logged instead of thrown, and no duplicates are removed
 * across or within sources.
 */
package com.milavia.aftercall.data.dataSources.localImplementations

import android.accounts.AccountManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.commons.extensions.getStringValue
import com.milavia.aftercall.data.dataSources.ACAccountsDataSource
import com.milavia.aftercall.data.dataSources.ACGetSIMsDataSource
import com.milavia.aftercall.domain.models.ACAccountSource
import com.milavia.aftercall.domain.models.ACAccountType
import com.milavia.aftercall.domain.models.ACSIMAccount
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

class ACLocalAccountsDataSource(
    private val context: Context,
    private val logger: ACLogger,
    private val getSIMsDataSource: ACGetSIMsDataSource
) : ACAccountsDataSource {

    /**
     * The same two columns are requested for every URI in uris, and the rows are sorted by account
     * name.
     */
    private val projection = arrayOf(
        ContactsContract.Groups.ACCOUNT_NAME,
        ContactsContract.Groups.ACCOUNT_TYPE
    )

    /**
     * getAccounts queries these tables in this order. An account found in several tables yields
     * one entry per row, so the same account can appear more than once.
     */
    private val uris = arrayOf(
        ContactsContract.Groups.CONTENT_URI,
        ContactsContract.Settings.CONTENT_URI,
        ContactsContract.RawContacts.CONTENT_URI
    )

    /**
     * Runs three lookups concurrently and always returns a list. If anything throws, the exception
     * is logged and the partial list is returned. The supervisorScope waits for every async child
     * before returning.
     */
    override suspend operator fun invoke(): ArrayList<ACAccountSource> = supervisorScope {
        val accounts = arrayListOf<ACAccountSource>()
        try {
            // Read once and shared by both color-assigning lookups. The array must be non-empty,
            // because each lookup starts by indexing position 0.
            val thumbColor = context.resources.getIntArray(R.array.ac_thumb_colors)
            val accountsDeferred = async {
                getAccounts(thumbColor)
            }
            val accountsManagerDeferred = async {
                getAccountManagerSources(thumbColor)
            }
            // Only SIMs with id 1 or 2 produce entries; parseAccountSIM returns null for any other
            // id, and those SIMs are dropped.
            val simAccountsDeferred = async {
                val list = arrayListOf<ACAccountSource>()
                getSIMsDataSource.getAvailableSIMs().forEach { sim ->
                    parseAccountSIM(sim)?.let { accountSource ->
                        list.add(accountSource)
                    }
                }

                list
            }

            // Added before any await, so this entry survives even if a later await throws. The
            // await order fixes the output order (storage, SIMs, provider, AccountManager),
            // whichever lookup finishes first.
            accounts.add(createPhoneStorageAccount())
            accounts.addAll(simAccountsDeferred.await())
            accounts.addAll(accountsDeferred.await())
            accounts.addAll(accountsManagerDeferred.await())
        } catch (e: Exception) {
            logger.logError("Error loading user accounts error: $e${Unit}", getTagName())
        }

        accounts
    }

    private fun createAccountSource(
        name: String, type: String?, displayName: String, defaultThumbColor: Int
    ): ACAccountSource {
        // A null account type is stored as an empty string, because ACAccountSource takes a
        // non-null type here.
        val typeValue = type ?: ""
        return ACAccountSource(
            publicName = displayName,
            name = name,
            type = typeValue,
            color = defaultThumbColor
        )
    }

    /**
     * Uses the enum value as both name and type, with a gray color and an unselected state.
     */
    private fun createPhoneStorageAccount(): ACAccountSource = with(ACAccountType.PHONE_STORAGE) {
        ACAccountSource(
            publicName = context.getString(publicNameResourceId),
            name = value,
            type = value,
            color = context.getColor(R.color.ac_gray),
            iconResource = iconResourceId,
            isSelected = false
        )
    }

    private fun fillSourcesFromUri(
        uri: Uri,
        list: ArrayList<ACAccountSource>,
        defaultColors: IntArray
    ) {
        // A query that throws is logged and this URI is skipped; a null cursor skips it without
        // logging.
        val cursor = try {
            context.contentResolver.query(
                uri,
                projection,
                null,
                null,
                ContactsContract.Groups.ACCOUNT_NAME
            )
        } catch (e: Exception) {
            logger.logError("Error fetching user accounts cursor: $e${Unit}", getTagName())
            return
        } ?: return

        try {
            // use closes the cursor even when processCursor throws.
            cursor.use { cur ->
                processCursor(cur, list, defaultColors)
            }
        } catch (e: Exception) {
            logger.logError("Error fetching user accounts cursor: $e${Unit}", getTagName())
        }
    }

    private fun processCursor(
        cursor: Cursor,
        list: ArrayList<ACAccountSource>,
        defaultColors: IntArray
    ) {
        try {
            var colorIndex = 0
            while (cursor.moveToNext()) {
                try {
                    val accountName = cursor.getStringValue(ContactsContract.Groups.ACCOUNT_NAME)
                    val accountType = cursor.getStringValue(ContactsContract.Groups.ACCOUNT_TYPE)
                    // The account name stands in when the display-name lookup returns null.
                    val displayName = cursor.getStringValue("display_name_source") ?: accountName

                    // Skipped rows do not advance colorIndex, so the colors rotate only over
                    // entries actually added.
                    if (accountName.isNullOrBlank() || displayName.isNullOrBlank()) {
                        continue
                    }

                    list.add(
                        createAccountSource(
                            name = accountName,
                            type = accountType,
                            displayName = displayName,
                            defaultThumbColor = defaultColors[colorIndex]
                        )
                    )
                    // With 3 colors, added rows get colors 0, 1, 2, 0, and so on. The index is
                    // local to each call, so each URI restarts at the first color.
                    colorIndex = (colorIndex + 1) % defaultColors.size
                } catch (e: Exception) {
                    // This per-row catch lets the loop go on to the next row. The outer catch
                    // handles failures in moveToNext itself, which end reading that table.
                    logger.logWarning(
                        "Error fetching user accounts contentResolver error: ${e.printStackTrace()}",
                        cursor.getTagName()
                    )
                }
            }
        } catch (e: Exception) {
            logger.logWarning(
                "Error fetching user accounts contentResolver move cursor: ${e.printStackTrace()}",
                getTagName()
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun getAccounts(defaultColors: IntArray): ArrayList<ACAccountSource> {
        val list = arrayListOf<ACAccountSource>()
        // All three URIs append to the same list in order, so a failing URI loses only its own
        // rows.
        uris.forEach { uri ->
            fillSourcesFromUri(uri, list, defaultColors)
        }

        return list
    }

    private fun getAccountManagerSources(defaultColors: IntArray): List<ACAccountSource> {
        val list = mutableListOf<ACAccountSource>()
        var colorIndex = 0
        // Every registered account is added, with its name used as the display name. There is no
        // blank check here, unlike provider rows. colorIndex restarts at 0 regardless of how many
        // colors getAccounts used.
        AccountManager.get(context).accounts.forEach { account ->
            list.add(
                createAccountSource(
                    name = account.name,
                    type = account.type,
                    displayName = account.name,
                    defaultThumbColor = defaultColors[colorIndex],
                ).copy(
                    iconResource = parseAccountIcon(account.name)
                )
            )
            colorIndex = (colorIndex + 1) % defaultColors.size
        }

        return list
    }

    /**
     * Matches the account name, not its type, against the enum values. An unmatched name yields
     * null, which the copy call stores as the icon.
     */
    private fun parseAccountIcon(name: String): Int? = when {
        (name == ACAccountType.PHONE_STORAGE.value) -> ACAccountType.PHONE_STORAGE.iconResourceId
        name == ACAccountType.SIM1.value -> ACAccountType.SIM1.iconResourceId
        name == ACAccountType.SIM2.value -> ACAccountType.SIM2.iconResourceId
        name == ACAccountType.WHATSAPP.value -> ACAccountType.WHATSAPP.iconResourceId
        else -> null
    }

    /**
     * SIM ids 1 and 2 map to the SIM1 and SIM2 entries with a white color, unselected; any other
     * id returns null.
     */
    private fun parseAccountSIM(account: ACSIMAccount): ACAccountSource? = when (account.id) {
        1 -> with(ACAccountType.SIM1) {
            ACAccountSource(
                publicName = context.getString(publicNameResourceId),
                name = value,
                type = value,
                color = context.getColor(R.color.ac_white),
                iconResource = iconResourceId,
                isSelected = false
            )
        }
        2 -> with(ACAccountType.SIM2) {
            ACAccountSource(
                publicName = context.getString(publicNameResourceId),
                name = value,
                type = value,
                color = context.getColor(R.color.ac_white),
                iconResource = iconResourceId,
                isSelected = false
            )
        }
        else -> null
    }
}
