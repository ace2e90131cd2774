/*
 * Runs one of several behaviours through a single three-argument function object, chosen by the
 * integer kind fixed at construction, with the captured receiver supplying the screen, step, text
 * or callback that the branch works on. Most kinds draw Compose UI: invoke treats the second
 * argument as the active Composer and passes a composable block to composeWith, while the first
 * argument carries the scope or padding for that block. Kind 9 passes a Throwable on to a
 * callback, and kind 12 returns a new ComposeLambdaHost instead of Unit. screenContent and
 * questionItem are composable helpers for kinds 10 and 11. Every argument arrives as Any?, so each
 * branch casts, and a receiver or argument of the wrong type for the chosen kind throws at the
 * cast.
 */
package app.transfer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import app.elvizo.presentation.HowItWorksScreen
import app.ui.theme.AppColors

/**
 * Each instance is bound to one kind for its whole life, so the receiver passed at construction
 * must have the type that kind's branch casts it to.
 */
class ComposeLambda(
    val receiver: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The first argument's meaning depends on the kind: a scope, PaddingValues or Throwable. The
     * second is the Composer for the UI kinds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            // Kind 12 is the only branch whose result is not Unit, and it draws nothing.
            12 -> return bindCallback(p1, p2)
            // The first argument must be an AnimatedVisibilityScope, and questionItem reads the
            // receiver as the String to show.
            11 -> composeWith(p2) { questionItem(p1 as AnimatedVisibilityScope) }
            // The first argument is the Scaffold-style content padding, and screenContent expects
            // the receiver to be a HowItWorksScreen.
            10 -> composeWith(p2) { screenContent(p1 as PaddingValues) }
            9 -> {
                // The receiver is treated as a plain error callback, and the first argument must
                // be a non-null Throwable or the cast throws before the callback runs.
                val onClick = receiver as (Throwable) -> Unit
                onClick(p1 as Throwable)
            }
            // Box stacks its children in the same TopStart corner, so the 8.dp Spacer and the
            // receiver's composable overlap instead of sitting one after another.
            8 -> composeWith(p2) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Spacer(modifier = Modifier.size(8.dp))
                    (receiver as @Composable () -> Unit)()
                }
            }
            // Kinds 7 down to 2 share one wrapper: a Box inset by the incoming PaddingValues that
            // holds the receiver step's own content. Only the step type and the method called
            // differ between them.
            7 -> composeWith(p2) {
                Box(modifier = Modifier.padding(p1 as PaddingValues), contentAlignment = Alignment.TopStart) {
                    (receiver as UseCaseStep).Content()
                }
            }
            6 -> composeWith(p2) {
                // The size argument is worked out left to right as 10 * 1024 = 10240, then
                // 10485760, both still Int, then * 1024L widens to Long 10737418240. Because the L
                // sits on the last factor, no Int step overflows.
                Box(modifier = Modifier.padding(p1 as PaddingValues), contentAlignment = Alignment.TopStart) {
                    (receiver as UpgradeStepScreen).contentPreview(5.0, 10 * 1024 * 1024 * 1024L, false)
                }
            }
            5 -> composeWith(p2) {
                Box(modifier = Modifier.padding(p1 as PaddingValues), contentAlignment = Alignment.TopStart) {
                    (receiver as TutorialStepScreen).Content()
                }
            }
            4 -> composeWith(p2) {
                Box(modifier = Modifier.padding(p1 as PaddingValues), contentAlignment = Alignment.TopStart) {
                    (receiver as TransferMethodStepScreen).ScreenContent()
                }
            }
            3 -> composeWith(p2) {
                Box(modifier = Modifier.padding(p1 as PaddingValues), contentAlignment = Alignment.TopStart) {
                    (receiver as TransferFailedStep).contentPreview()
                }
            }
            2 -> composeWith(p2) {
                Box(modifier = Modifier.padding(p1 as PaddingValues), contentAlignment = Alignment.TopStart) {
                    (receiver as PermissionStep).PermissionStepContent()
                }
            }
            1 -> composeWith(p2) {
                // The step content is laid out first. The weighted Box then takes whatever height
                // is left in the full-size column, so the dark grey fill always reaches the bottom
                // edge.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(p1 as PaddingValues),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // with() makes the step the receiver, so ScreenContent resolves against it
                    // inside this ColumnScope.
                    with(receiver as TransferFileSelectionStep) { ScreenContent() }
                    Box(modifier = Modifier.fillMaxWidth().weight(1f).background(Color.DarkGray))
                }
            }
            0 -> composeWith(p2) { // Function3<ColumnScope, Composer, Int, Unit> item
                // The cast only checks the argument's type: the layout below builds its own Column
                // rather than using this scope.
                val scope = p1 as ColumnScope
                // The outer padding comes after verticalScroll, so it scrolls together with the
                // content instead of staying fixed around it.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 18.dp)
                        .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // HeaderCard
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp)
                            .clip(MaterialTheme.shapes.large)
                            .background(AppColors.Accent)
                            .paint(painterResource(2131230982), alignment = Alignment.CenterEnd)
                            .padding(vertical = 18.dp)
                            .padding(horizontal = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The negative x offset moves the icon 4.dp left of the card's 12.dp
                        // content inset, which visually lines up its drawn edge with the title
                        // text.
                        Image(
                            painter = painterResource(2131231325),
                            contentDescription = null,
                            modifier = Modifier.size(36.dp).offset(x = (-4).dp, y = 0.dp),
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(2131951689),
                            color = AppColors.OnAccent,
                            style = MaterialTheme.typography.displaySmall,
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    // The cast makes the branch fail straight away if the receiver is not a
                    // BeforeYouBeginStep, even though the texts below come only from string
                    // resources.
                    run {
                        // Only checks that the receiver is the expected step.
                        val step = receiver as BeforeYouBeginStep

                        // Each paragraph appends a full string and bolds the first place where a
                        // second string occurs in it. For example, with full "Tap Start now" and
                        // bold "Start", i is 4 and the bold range is 4 until 9.
                        val text1 = androidx.compose.ui.text.buildAnnotatedString {
                            val full = stringResource(2131951692)
                            val bold = stringResource(2131951937)
                            append(full)
                            val i = full.indexOf(bold)
                            // If the bold phrase is not found in this locale's text, indexOf gives
                            // -1 and the paragraph is shown unstyled instead of throwing on a bad
                            // range.
                            if (i >= 0) addStyle(SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold), i, i + bold.length)
                        }
                        Text(text = text1, style = MaterialTheme.typography.bodyMedium)
                        Spacer(modifier = Modifier.height(12.dp))

                        val text2 = androidx.compose.ui.text.buildAnnotatedString {
                            val full = stringResource(2131951647)
                            val bold = stringResource(2131951646)
                            append(full)
                            val i = full.indexOf(bold)
                            if (i >= 0) addStyle(SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold), i, i + bold.length)
                        }
                        Text(text = text2, style = MaterialTheme.typography.bodyMedium)
                        Spacer(modifier = Modifier.height(12.dp))

                        val text3 = androidx.compose.ui.text.buildAnnotatedString {
                            val full = stringResource(2131951693)
                            val bold = stringResource(2131951930)
                            append(full)
                            val i = full.indexOf(bold)
                            if (i >= 0) addStyle(SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold), i, i + bold.length)
                        }
                        Text(text = text3, style = MaterialTheme.typography.bodyMedium)
                        Spacer(modifier = Modifier.height(12.dp))

                        val text4 = androidx.compose.ui.text.buildAnnotatedString {
                            val full = stringResource(2131951651)
                            val bold = stringResource(2131952543)
                            append(full)
                            val i = full.indexOf(bold)
                            if (i >= 0) addStyle(SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold), i, i + bold.length)
                        }
                        Text(text = text4, style = MaterialTheme.typography.bodyMedium)
                        Spacer(modifier = Modifier.height(12.dp))

                        val text5 = androidx.compose.ui.text.buildAnnotatedString {
                            val full = stringResource(2131951650)
                            val bold = stringResource(2131951686)
                            append(full)
                            val i = full.indexOf(bold)
                            if (i >= 0) addStyle(SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold), i, i + bold.length)
                        }
                        Text(text = text5, style = MaterialTheme.typography.bodyMedium)
                        Spacer(modifier = Modifier.height(12.dp))

                        // This paragraph carries two clickable phrases instead of bold ones. Each
                        // is coloured with the accent, underlined and given its own URL
                        // annotation.
                        val text6 = androidx.compose.ui.text.buildAnnotatedString {
                            val full = stringResource(2131951702)
                            val link1 = stringResource(2131952534)
                            val link2 = stringResource(2131952605)
                            val link = AppColors.Accent
                            append(full)
                            // Each phrase is searched for separately from the start of the full
                            // text, so only its first occurrence becomes a link.
                            val i1 = full.indexOf(link1)
                            if (i1 >= 0) {
                                addStyle(SpanStyle(color = link, textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline), i1, i1 + link1.length)
                                // The link annotation must cover the same start and end as the
                                // style above, so the clickable area matches exactly what is drawn
                                // as a link.
                                addLink(
                                    androidx.compose.ui.text.LinkAnnotation.Url("https://www.vendor.example/privacy-policy-apps.html"),
                                    start = i1,
                                    end = i1 + link1.length,
                                )
                            }
                            val i2 = full.indexOf(link2)
                            if (i2 >= 0) {
                                addStyle(SpanStyle(color = link, textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline), i2, i2 + link2.length)
                                addLink(
                                    androidx.compose.ui.text.LinkAnnotation.Url("https://www.vendor.example/Service_Terms.html"),
                                    start = i2,
                                    end = i2 + link2.length,
                                )
                            }
                        }
                        Text(text = text6, style = MaterialTheme.typography.bodyMedium)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }
            else -> (receiver as zc.k).c()
        }
        // Every kind except 12 reaches this point, including kind 9 and the fallback branch, so
        // callers get Unit from them.
        return Unit
    }

    // Runs composable content with the Composer that arrives as the second argument.
    @Suppress("UNCHECKED_CAST")
    private fun composeWith(composer: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, 0)
    }

    /**
     * Lays out two question entries below a 16.dp gap, each built from a pair of string resources
     * handed to the screen's questionItem.
     */
    @Composable
    private fun screenContent(values: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(values),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            val s1 = stringResource(2131952814)
            val s2 = stringResource(2131952815)
            // The receiver is cast only after the first two strings are read, so a wrong receiver
            // type throws partway through composition.
            val screen = receiver as HowItWorksScreen
            screen.questionItem(s1, s2)

            val s3 = stringResource(2131952116)
            val s4 = stringResource(2131952117)
            screen.questionItem(s3, s4)
        }
    }

    /**
     * Shows the receiver string as one answer label with a gap below it.
     */
    @Composable
    private fun questionItem(scope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The background comes before the padding in the modifier chain, so the surface colour
            // fills the 16.dp padded area around the text too.
            Text(
                text = receiver as String,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(16.dp),
                color = AppColors.AnswerText,
                style = MaterialTheme.typography.labelMedium,
            )

            // The trailing 10.dp Spacer separates this item from whatever the caller places next.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }

    /**
     * Builds the kind-12 result by passing the receiver and the second invoke argument, together
     * with the constant 8, into a new ComposeLambdaHost.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun bindCallback(value: Any?, get: Any?): Any =
        ComposeLambdaHost(8, receiver as zc.f, get)
}
