/*
 * Shows a help screen of five question-and-answer pairs read from string resources, under a large
 * top bar whose back arrow pops the Voyager navigator. Content hands straight to ScreenContent,
 * which lays out the scaffold and a scrolling column and calls QuestionItem once per pair. Each
 * QuestionItem keeps its own expanded flag. Tapping the question card flips that flag, which swaps
 * the arrow icon and shows or hides the answer card below it, so any number of answers can be open
 * at once.
 */
package app.elvizo.presentation

import app.elvizo.R
import app.ui.theme.DarkColorScheme
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import app.ui.modifier.radialGradientBackground
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

/**
 * Voyager screen with no constructor arguments, so its content depends only on string resources
 * and theme values.
 */
class HowItWorksScreen : Screen {

    /**
     * Returns the Screen interface's default key unchanged; the override adds no behaviour of its
     * own.
     */
    override val key: String
        get() = super.key

    /**
     * Delegates so the composable body can live in a named, separately callable function.
     */
    @Composable
    override fun Content() = ScreenContent()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ScreenContent() {
        // Read from the composition local; it is null when no Voyager Navigator provides one, and
        // the back button then does nothing because of the safe call.
        val navigator = LocalNavigator.current
        // Scaffold and top bar containers are transparent, so the radial gradient drawn on the
        // scaffold's modifier shows behind both the bar and the list.
        Scaffold(
            modifier = Modifier.radialGradientBackground(),
            containerColor = Color.Transparent,
            topBar = {
                LargeTopAppBar(
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        scrolledContainerColor = DarkColorScheme.surfaceElevated,
                    ),
                    title = {
                        Text(
                            text = stringResource(R.string.how_it_works),
                            style = MaterialTheme.typography.labelLarge,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            color = DarkColorScheme.titlePrimary
                        )
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                navigator?.pop()
                            }
                        ) {
                            // Auto-mirrored so the arrow points the other way in right-to-left
                            // layouts.
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                tint = DarkColorScheme.interactiveActive,
                                contentDescription = "backButton"
                            )
                        }
                    }
                )
            },
        ) { contentPadding ->
            Column(
                modifier = Modifier.padding(contentPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // wrapContentHeight lets the column shrink to its items, and verticalScroll lets
                // it scroll once the expanded answers grow taller than the space left under the
                // top bar.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 5.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // The five pairs are fixed in this order; adding a question means adding a
                    // matching qa_qN and qa_aN string resource and another call here.
                    QuestionItem(
                        stringResource(R.string.qa_q1),
                        stringResource(R.string.qa_a1),
                    )
                    QuestionItem(
                        stringResource(R.string.qa_q2),
                        stringResource(R.string.qa_a2)
                    )
                    QuestionItem(
                        stringResource(R.string.qa_q3),
                        stringResource(R.string.qa_a3)
                    )
                    QuestionItem(
                       stringResource(R.string.qa_q4),
                        stringResource(R.string.qa_a4)
                    )
                    QuestionItem(
                        stringResource(R.string.qa_q5),
                        stringResource(R.string.qa_a5)
                    )
                }
            }
        }
    }

    @Composable
    fun QuestionItem(question: String, answer:String) {
        // Created with remember, so each item has its own independent flag, starting collapsed;
        // the state is lost when the item leaves composition, for example when the screen is
        // popped.
        val expand = remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Clipping comes before clickable so the press ripple is bounded by the medium shape
            // rather than the card's rectangular bounds.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .clip(MaterialTheme.shapes.medium)
                    .clickable { expand.value = !expand.value },
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    // Weight 1f gives the question the width left over after the spacer and the
                    // 22dp icon, so long questions wrap instead of pushing the arrow off the row.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = question,
                        style = MaterialTheme.typography.labelLarge,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Start
                    )
                    // Keeps the question text from running into the arrow icon.
                    Spacer(modifier = Modifier.width(6.dp))
                    // Keyed on the expanded flag, so each toggle animates a swap between the up
                    // and down arrows rather than switching them abruptly.
                    androidx.compose.animation.AnimatedContent(
                        expand.value,
                        label = "expand"
                    ) { isExpanded ->
                        if (isExpanded) {
                            // Up arrow while the answer is open; the contentDescription strings
                            // are fixed text rather than resources.
                            Icon(
                                modifier = Modifier.size(22.dp),
                                imageVector = Icons.Filled.KeyboardArrowUp,
                                tint = DarkColorScheme.interactiveActive,
                                contentDescription = "expand"
                            )
                        } else {
                            // Down arrow while the answer is hidden.
                            Icon(
                                modifier = Modifier.size(22.dp),
                                imageVector = Icons.Filled.KeyboardArrowDown,
                                tint = DarkColorScheme.interactiveActive,
                                contentDescription = "collapse"
                            )
                        }
                    }
                }
            }

            // Sits outside the AnimatedVisibility, so every item keeps this 10dp gap below its
            // question even when collapsed, which spaces the list.
            Spacer(modifier = Modifier.height(10.dp))

            // Resolves to the ColumnScope overload, whose default enter and exit animations fade
            // and expand or shrink vertically, so items below slide as the answer opens or closes.
            AnimatedVisibility(
                visible = expand.value,
            ) {
                // Uses the same horizontal padding and shape as the question card so the two line
                // up as one block.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .clip(MaterialTheme.shapes.medium),
                    colors = CardDefaults.cardColors(
                        containerColor = DarkColorScheme.surface
                    ),
                ) {
                    // Smaller, normal-weight text sets the answer apart from the bold question
                    // above it.
                    Text(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        text = answer,
                        style = MaterialTheme.typography.labelLarge,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        color = DarkColorScheme.body,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }

}
