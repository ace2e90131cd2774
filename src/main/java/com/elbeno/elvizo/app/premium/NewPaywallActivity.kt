/*
 * Shows a paywall screen whose three text views each get a string resource with some of its
 * substrings tinted. Each block reads the full text, builds a map from substring text to a
 * resolved color, and passes both to setTextWithColoredSubstrings before it assigns the result to
 * its view.
 */
package com.elbeno.elvizo.app.premium

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elbeno.elvizo.R
import com.elbeno.elvizo.databinding.PaywallNewBinding
import com.elbeno.utils.setTextWithColoredSubstrings

class NewPaywallActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other use; reading it before inflate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PaywallNewBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating and setting the content view must come first, because every later step writes
        // into views reached through binding.
        binding=PaywallNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val mainText = getString(R.string.paywall_main_txt)
        // Keys are the resolved strings, not resource ids. With mapOf a duplicate key keeps only
        // its last color, so two resources that resolve to the same text would give a single
        // entry.
        val colorInstructions = mapOf(
            getString(R.string.numbers_clr) to getColor(R.color.blue_txt_paywall),
            getString(R.string.successful_trans_clr) to getColor(R.color.green_txt_paywall),
            getString(R.string.app_name) to getColor(R.color.blue_txt_paywall)
        )

        val spannableText = setTextWithColoredSubstrings(mainText, colorInstructions)
        binding.successfulTransTxt.text=spannableText


        val twoStep = getString(R.string.two_step_away)
        val colorInstructions1 = mapOf(
            getString(R.string.two_step_clr) to getColor(R.color.blue_txt_paywall),
            getString(R.string.numbers_2_clr) to getColor(R.color.blue_txt_paywall)
        )

        val spannableText1 = setTextWithColoredSubstrings(twoStep, colorInstructions1)
        binding.twoStepTxt.setText(spannableText1)


        val unlimitedTxt = getString(R.string.enjoy_unlimited_transfer)
        // app_name appears here again in its own map, so it is colored blue in this text as well
        // as in the main text.
        val colorInstructions2 = mapOf(
            getString(R.string.app_name) to getColor(R.color.blue_txt_paywall),
            getString(R.string.premium_txt_clr) to getColor(R.color.yellow_txt_paywall)
        )
        val spannableText2 = setTextWithColoredSubstrings(unlimitedTxt, colorInstructions2)
        binding.unlimitedAdFreeTxt.setText(spannableText2)


    }
}
