/*
 * resourceName holds a drawable resource id. FAIRBID uses the same question-mark drawable as NONE.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

import androidx.annotation.DrawableRes
import com.drabenex.xmediator.core.R

/**
 * The logo drawn for a mediator; NONE stands for a mediator the suite has no logo of.
 */
enum class MediatorIcon(@DrawableRes val resourceName: Int) {
    NONE(R.drawable.com_weldedor_drawable_question_mark),
    ADMOB(R.drawable.com_weldedor_drawable_mediator_admob),
    FAIRBID(R.drawable.com_weldedor_drawable_question_mark),
    MAX(R.drawable.com_weldedor_drawable_mediator_max),
    X3M(R.drawable.com_weldedor_drawable_mediator_x3m),
    LEVELPLAY(R.drawable.com_weldedor_drawable_mediator_levelplay),
}
