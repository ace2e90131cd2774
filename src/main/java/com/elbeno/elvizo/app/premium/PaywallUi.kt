/*
 * Opens a Selnodex paywall for the placement named by an intent extra, and uses preloaded data
 * held in Constants when there is some. onCreate checks connectivity and reads the PAYWALL_TYPE
 * and "from" extras, then loadPaywall looks up the placement. A placement whose preloaded config
 * is set is shown at once. Otherwise loadPaywallOnline chains three Selnodex callbacks behind a
 * non-cancelable progress dialog. presentPaywall adds PaywallUiFragment over the content. A back
 * press or any failure in the chain starts EasyMigrateActivity as a fresh task when from contains
 * "splash", and otherwise only finishes.
 */
package com.elbeno.elvizo.app.premium

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.SelnodexUI
import com.selnodex.utils.SelnodexResult
import com.elbeno.elvizo.R
import com.elbeno.elvizo.app.EasyMigrateActivity
import com.elbeno.elvizo.app.fragment.PaywallUiFragment
import com.elbeno.utils.Constants
import com.elbeno.utils.isOnline

/**
 * Hosts an Selnodex paywall fragment; paywallType picks which placement to show and from decides
 * where to go when leaving.
 */
class PaywallUi : AppCompatActivity() {

    /**
     * Used when the intent has no PAYWALL_TYPE extra. It is matched against the Constants
     * placement ids and sent to Selnodex.getPaywall as the placement id.
     */
    var paywallType: String = "gps_unlimited"
    /**
     * Stays empty when the intent has no "from" extra. In that case contains("splash") is false,
     * so every exit path only calls finish().
     */
    var from: String = ""

    /**
     * Lazy, so the dialog is built with this activity as context only when loadPaywallOnline first
     * touches it.
     */
    private val progressDialog by lazy {
        ProgressDialog(this)
    }


    // Uses the preloaded paywall when available, otherwise fetches it from Selnodex
    private fun loadPaywall() {
        // Each known branch checks only the config field for null. The matching paywall and
        // product fields must also be set whenever config is, or the !! throws a
        // NullPointerException.
        when (paywallType) {
            Constants.GPS_Unlimited -> {
                if (Constants.selnodex_config_Unlimited != null) {
                    presentPaywall(
                        Constants.selnodex_paywall_Unlimited!!,
                        Constants.selnodex_product_Unlimited!!,
                        Constants.selnodex_config_Unlimited!!
                    )
                } else {
                    loadPaywallOnline()
                }

            }
            Constants.GPS_App_Open -> {
                if (Constants.selnodex_config_AppOpen != null) {
                    presentPaywall(
                        Constants.selnodex_paywall_AppOpen!!,
                        Constants.selnodex_product_AppOpen!!,
                        Constants.selnodex_config_AppOpen!!
                    )
                } else {
                    loadPaywallOnline()
                }
            }
            Constants.GPS_Default -> {
                if (Constants.selnodex_config_defualt != null) {
                    presentPaywall(
                        Constants.selnodex_paywall_Default!!,
                        Constants.selnodex_product_Defualt!!,
                        Constants.selnodex_config_defualt!!
                    )
                } else {
                    loadPaywallOnline()
                }
            }
            Constants.GPS_ONBOARDING -> {
                if (Constants.selnodex_config_onboarding != null) {
                    presentPaywall(
                        Constants.selnodex_paywall_Onboarding!!,
                        Constants.selnodex_product_Onboarding!!,
                        Constants.selnodex_config_onboarding!!
                    )
                } else {
                    loadPaywallOnline()
                }

            }
            Constants.GPS_FINIHS_ONBOARDING -> {
                if (Constants.selnodex_config_finishOnboarding != null) {
                    presentPaywall(
                        Constants.selnodex_paywall_finishOnboarding!!,
                        Constants.selnodex_product_finishOnboarding!!,
                        Constants.selnodex_config_finishOnboarding!!
                    )
                } else {
                    loadPaywallOnline()
                }

            }
            Constants.GPS_COPY_FILES -> {
                if (Constants.selnodex_config_CopyFiles != null) {
                    presentPaywall(
                        Constants.selnodex_paywall_CopyFiles!!,
                        Constants.selnodex_product_CopyFiles!!,
                        Constants.selnodex_config_CopyFiles!!
                    )
                } else {
                    loadPaywallOnline()
                }

            }
            else -> {
                // Any placement id that is not one of the six listed ids goes straight to the
                // network, with paywallType used as the id.
                loadPaywallOnline()
            }
        }
    }

    /**
     * Chains three Selnodex calls: paywall, then its products, then the view configuration; any
     * failure closes the activity.
     */
    private fun loadPaywallOnline() {
        // Non-cancelable, so the user cannot dismiss it while the chain runs; only the callbacks
        // below close it.
        progressDialog.setCancelable(false)
        progressDialog.show()
        // Each nested callback names its argument result, which shadows the outer one. Inside each
        // level, result refers to the latest call.
        Selnodex.getPaywall(paywallType) { result ->
            when (result) {
                is SelnodexResult.Success -> {
                    val paywall = result.value
                    // Products are requested only after the paywall succeeds, because this call
                    // takes the paywall object.
                    Selnodex.getPaywallProducts(paywall) { result ->
                        when (result) {
                            is SelnodexResult.Success -> {
                                val products = result.value

                                // The dialog is closed before the outcome is checked, so it
                                // disappears on both success and error. The isFinishing check
                                // skips dismiss while the activity is closing, and any exception
                                // is only printed.
                                SelnodexUI.getViewConfiguration(paywall) { result ->
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing) {
                                            try {
                                                if (!this.isFinishing)
                                                    progressDialog.dismiss()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                    when (result) {
                                        is SelnodexResult.Success -> {
                                            val view = result.value
                                            // The three fetched values go through the same
                                            // presentPaywall path as the preloaded ones.
                                            presentPaywall(paywall, products, view)
                                        }
                                        is SelnodexResult.Error -> {
                                            if (progressDialog != null) {
                                                if (progressDialog.isShowing) {
                                                    try {
                                                        if (!this.isFinishing)
                                                            progressDialog.dismiss()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }
                                            // The log prefix names the failed step: "paywall>",
                                            // "product>" or "config>".
                                            Log.e("paywallUiError", "config>${result.error.message}")
                                            if (from.contains("splash")) {
                                                val intent = Intent(this, EasyMigrateActivity::class.java)
                                                // NEW_TASK together with CLEAR_TASK removes the
                                                // existing task's activities, so EasyMigrateActivity
                                                // becomes the root and back cannot return to this
                                                // screen.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                startActivity(intent)
                                                finish()
                                            }else{
                                                finish()
                                            }
                                            // The toast is shown after finish(); finish() only
                                            // asks for the activity to close, so this line still
                                            // runs.
                                            Toast.makeText(this,"something went wrong",Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }
                            is SelnodexResult.Error -> {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing) {
                                        try {
                                            if (!this.isFinishing)
                                                progressDialog.dismiss()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                // Unlike the other two logs, this one prints the whole error
                                // object rather than its message.
                                Log.e("paywallUiError", "product>${result.error}")
                                if (from.contains("splash")) {
                                    val intent = Intent(this, EasyMigrateActivity::class.java)
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(intent)
                                    finish()
                                }else{
                                    finish()
                                }
                                Toast.makeText(this,"something went wrong",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                is SelnodexResult.Error -> {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing) {
                            try {
                                if (!this.isFinishing)
                                    progressDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    Log.e("paywallUiError", "paywall>${result.error.message}")
                    if (from.contains("splash")) {
                        val intent = Intent(this, EasyMigrateActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        finish()
                    }else{
                        finish()
                    }

                    // Unlike the other two failures, this toast appends the Selnodex error message.
                    Toast.makeText(this,"something went wrong"+"${result.error.message}",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun presentPaywall(
        paywall: SelnodexPaywall,
        products: List<SelnodexPaywallProduct>,
        viewConfiguration: SelnodexUI.LocalizedViewConfiguration
    ) {
        // from is passed to the fragment together with the paywall, its products and the view
        // configuration.
        val paywallFragment = PaywallUiFragment.newInstance(paywall, products, viewConfiguration,from)
        // commitAllowingStateLoss lets this run from an async callback that may arrive after the
        // activity's state was saved. In that case the transaction may be lost if the activity is
        // restored.
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_up, R.anim.slide_down,
            R.anim.slide_up, R.anim.slide_down
        ).addToBackStack(null).add(android.R.id.content, paywallFragment)
            .commitAllowingStateLoss()
    }

    /**
     * super runs first and pops the fragment from the back stack, or finishes the activity. The
     * routing below then runs in every case, so one back press leaves the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (from.contains("splash")) {
            val intent = Intent(this, EasyMigrateActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }else{
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_main_paywal)
        // When offline, the toast uses the application context because the activity finishes right
        // away. The return skips reading extras and loading.
        if (!isOnline(this)) {
            Toast.makeText(applicationContext, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        if (intent.hasExtra(Constants.PAYWALL_TYPE)) {
            // The template turns a null extra, for example one that is not a String, into the text
            // "null". That text then goes to the else branch unless a placement constant equals
            // it.
            paywallType = "${intent.getStringExtra(Constants.PAYWALL_TYPE)}"
        }
        if (intent.hasExtra("from")) {
            // The !! throws if the "from" extra is present but getStringExtra returns null for it.
            from = intent.getStringExtra("from")!!
        }
        // The paywall load starts before the window flags are set. A preloaded placement adds its
        // fragment in this call.
        loadPaywall()
        // Passing the flag as both value and mask turns on only translucent status and leaves the
        // other window flags unchanged.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
    }
}
