package com.milavia.aftercall.configuration.di

import android.content.Context
import android.telecom.TelecomManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.ads.ACAdsAdapter
import com.milavia.aftercall.commons.ads.implementations.ACAdMobAdsAdapter
import com.milavia.aftercall.commons.analytics.ACAnalytics
import com.milavia.aftercall.commons.analytics.implementations.ACFirebaseAnalytics
import com.milavia.aftercall.commons.remoteconfig.ACRemoteConfig
import com.milavia.aftercall.commons.remoteconfig.implementations.ACFirebaseRemoteConfig
import com.milavia.aftercall.commons.utils.CallHandler
import com.milavia.aftercall.configuration.ACDefaultUpdateAfterCallSettings
import com.milavia.aftercall.configuration.ACUpdateAfterCallSettings
import com.milavia.aftercall.configuration.permissions.ACPermissionsManager
import com.milavia.aftercall.configuration.permissions.defaultImplementation.ACDefaultPermissionsManager
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.configuration.session.defaultImplementations.ACDefaultSessionConfiguration
import com.milavia.aftercall.data.commons.ACLocalJsonReader
import com.milavia.aftercall.data.dataSources.ACAccountsDataSource
import com.milavia.aftercall.data.dataSources.ACContactDataSource
import com.milavia.aftercall.data.dataSources.ACGetSIMsDataSource
import com.milavia.aftercall.data.dataSources.ACMessagesDataSource
import com.milavia.aftercall.data.dataSources.ACPreferencesDataSource
import com.milavia.aftercall.data.dataSources.localImplementations.ACLocalAccountsDataSource
import com.milavia.aftercall.data.dataSources.localImplementations.ACLocalContactCompanyDataSource
import com.milavia.aftercall.data.dataSources.localImplementations.ACLocalContactDataSource
import com.milavia.aftercall.data.dataSources.localImplementations.ACLocalContactPhoneNumbersDataSource
import com.milavia.aftercall.data.dataSources.localImplementations.ACLocalGetSIMsDataSource
import com.milavia.aftercall.data.dataSources.localImplementations.ACLocalMessagesDataSource
import com.milavia.aftercall.data.dataSources.localImplementations.ACLocalPreferencesDataSource
import com.milavia.aftercall.data.dataSources.operators.ACContactsOperator
import com.milavia.aftercall.data.dataSources.operators.ACGetContactsSIMOperator
import com.milavia.aftercall.data.dataSources.operators.localImplementations.ACLocalContactsOperator
import com.milavia.aftercall.data.dataSources.operators.localImplementations.ACLocalGetContactsSIMOperator
import com.milavia.aftercall.data.repositories.ACLocalAccountsRepository
import com.milavia.aftercall.data.repositories.ACLocalContactsRepository
import com.milavia.aftercall.data.repositories.ACLocalMessagesRepository
import com.milavia.aftercall.domain.repositories.ACAccountsRepository
import com.milavia.aftercall.domain.repositories.ACContactsRepository
import com.milavia.aftercall.domain.repositories.ACMessagesRepository
import com.milavia.aftercall.domain.useCases.ACCreateReminderUseCase
import com.milavia.aftercall.domain.useCases.ACDeleteReminderUseCase
import com.milavia.aftercall.domain.useCases.ACGetAccountsUseCase
import com.milavia.aftercall.domain.useCases.ACGetContactsUseCase
import com.milavia.aftercall.domain.useCases.ACGetMessagesUseCase
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.ACGetRemindersUseCase
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.domain.useCases.defaultImplementations.ACDefaultCreateReminderUseCase
import com.milavia.aftercall.domain.useCases.defaultImplementations.ACDefaultDeleteReminderUseCase
import com.milavia.aftercall.domain.useCases.defaultImplementations.ACDefaultGetAccountsUseCase
import com.milavia.aftercall.domain.useCases.defaultImplementations.ACDefaultGetContactsUseCase
import com.milavia.aftercall.domain.useCases.defaultImplementations.ACDefaultGetMessagesUseCase
import com.milavia.aftercall.domain.useCases.defaultImplementations.ACDefaultGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.defaultImplementations.ACDefaultGetRemindersUseCase
import com.milavia.aftercall.domain.useCases.defaultImplementations.ACDefaultUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.callerId.CallerIdPopup
import com.milavia.aftercall.presentation.main.ACMainViewModel
import com.milavia.aftercall.presentation.messages.ACMessageViewModel
import com.milavia.aftercall.presentation.messages.mappers.ACDefaultMapMessagesToItemMessages
import com.milavia.aftercall.presentation.messages.mappers.ACMapMessagesToItemMessages
import com.milavia.aftercall.presentation.moreOptions.ACMoreOptionsViewModel
import com.milavia.aftercall.presentation.reminders.ACReminderViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The library's Koin graph, loaded by ACKoin. Everything that keeps call or session state
 * (session configuration, caller-ID popup, preferences) is a single, so receivers, services and
 * screens share one instance.
 */
internal val acCommonsModule = module {
    single { ACLogger }
    single { PhoneNumberUtil.getInstance() }
    single { ACDefaultSessionConfiguration() } bind ACSessionConfiguration::class
    single { ACFirebaseAnalytics(FirebaseAnalytics.getInstance(androidContext()), get(), get()) } bind ACAnalytics::class
    single { ACFirebaseRemoteConfig(FirebaseRemoteConfig.getInstance()) } bind ACRemoteConfig::class
    single<ACAdsAdapter> { ACAdMobAdsAdapter(androidContext(), get(), get(), get(), get()) }
    single<ACPermissionsManager> { ACDefaultPermissionsManager(androidContext()) }
    single<ACUpdateAfterCallSettings> { ACDefaultUpdateAfterCallSettings() }
    single { CallHandler(androidContext()) }
    single { CallerIdPopup(androidContext()) }
}

internal val acDataModule = module {
    single<ACPreferencesDataSource> {
        ACLocalPreferencesDataSource(
            androidContext().getSharedPreferences(
                ACDefaultSessionConfiguration.AFTER_CALL_PREFERENCES_NAME,
                Context.MODE_PRIVATE
            )
        )
    }
    single { ACLocalJsonReader(androidContext()) }
    single<ACMessagesDataSource> { ACLocalMessagesDataSource(get(), get()) }
    single<ACGetSIMsDataSource> {
        ACLocalGetSIMsDataSource(get(), androidContext().getSystemService(Context.TELECOM_SERVICE) as TelecomManager)
    }
    single<ACAccountsDataSource> { ACLocalAccountsDataSource(androidContext(), get(), get()) }
    single<ACContactsOperator> { ACLocalContactsOperator(get()) }
    single<ACGetContactsSIMOperator> { ACLocalGetContactsSIMOperator(androidContext(), get(), get()) }
    single { ACLocalContactPhoneNumbersDataSource(get()) }
    single { ACLocalContactCompanyDataSource(get()) }
    single<ACContactDataSource> { ACLocalContactDataSource(androidContext(), get(), get(), get(), get()) }
    single<ACAccountsRepository> { ACLocalAccountsRepository(get(), get()) }
    single<ACContactsRepository> { ACLocalContactsRepository(get(), get()) }
    single<ACMessagesRepository> { ACLocalMessagesRepository(get(), get()) }
}

internal val acDomainModule = module {
    single { ACDefaultGetPreferencesUseCase(get(), get()) } bind ACGetPreferencesUseCase::class
    single<ACUpdatePreferencesUseCase> { ACDefaultUpdatePreferencesUseCase(get(), get()) }
    single<ACGetAccountsUseCase> { ACDefaultGetAccountsUseCase(get()) }
    single<ACGetContactsUseCase> { ACDefaultGetContactsUseCase(get()) }
    single<ACGetMessagesUseCase> { ACDefaultGetMessagesUseCase(get()) }
    single<ACGetRemindersUseCase> { ACDefaultGetRemindersUseCase(get(), get(), get()) }
    single<ACCreateReminderUseCase> { ACDefaultCreateReminderUseCase(get(), get(), get()) }
    single<ACDeleteReminderUseCase> { ACDefaultDeleteReminderUseCase(get(), get(), get()) }
}

internal val acPresentationModule = module {
    single<ACMapMessagesToItemMessages> { ACDefaultMapMessagesToItemMessages() }
    viewModel { ACMainViewModel(get(), get(), get()) }
    viewModel { ACMessageViewModel(get(), get()) }
    viewModel { ACMoreOptionsViewModel(get(), get(), get(), get()) }
    viewModel { ACReminderViewModel(get(), get(), get(), get()) }
}
