/*
 * Implements many single-method callback and validator interfaces in one class, with the integer
 * kind choosing the behaviour only in methods that branch on it. Value validation requires
 * non-negative longs for most kinds, with a path-like string check for kind 17 and a strictly
 * positive double for kind 21, while every list check needs at least one element. The other
 * methods forward their argument to a fixed static call or log the outcome of a task.
 */
package app.bridge

import android.os.Bundle

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.parser.doesMatch

import logging.AdLog

import yads.dz
import yads.k00
import yads.mq
import yads.nq
import yads.of1
import yads.tp0
import yads.u73
import yads.w11
import yads.we2
import yads.ws2
import yads.ww2
import yads.x73
import yads.xn0
import yads.xs2
import yads.y11
import yads.y73
import yads.y92
import yads.yp0
import yads.yv1
import yads.yx0
import yads.zz0

class ValidatorCallbacks(val kind: Int) :
    k00,
    mq,
    of1,
    dz,
    w11,
    yp0,
    yx0,
    OnCompleteListener<Any?>,
    ValueValidator<Any?>,
    ListValidator<Any?> {

    /**
     * Kinds 1 and 5 pick their own builders; every other kind uses zz0.
     */
    override fun a(bundle: Bundle): nq =
        when (kind) {
            1 -> x73.a(bundle)
            5 -> y73.a(bundle)
            else -> zz0.b(bundle)
        }

    override fun apply(obj: Any?): Any =
        yv1.a(obj as u73)

    override fun invoke(obj: Any?) {
        xn0.a(obj as we2)
    }

    /**
     * The obj must be of the type its kind expects, or the cast throws ClassCastException.
     */
    override fun isValid(obj: Any?): Boolean =
        when (kind) {
            11 -> (obj as Long) >= 0
            12 -> (obj as Long) >= 0
            13 -> (obj as Long) >= 0
            14 -> (obj as Long) >= 0
            15 -> (obj as Long) >= 0
            16 -> (obj as Long) >= 0
            // Needs at least one character with no slash at either end: "a/b" passes, while "/a",
            // "a/" and "" fail.
            17 -> doesMatch((obj as String), "^(?!/)(.+)(?<!/)$")
            18 -> (obj as Long) >= 0
            19 -> (obj as Long) >= 0
            // Strictly positive, so 0.0 is rejected while 0 passes the long checks.
            21 -> (obj as Double) > 0.0
            22 -> (obj as Long) >= 0
            23 -> (obj as Long) >= 0
            24 -> (obj as Long) >= 0
            25 -> (obj as Long) >= 0
            27 -> (obj as Long) >= 0
            else -> (obj as Long) >= 0
        }

    /**
     * Every branch has the same rule, so any kind rejects only an empty list.
     */
    override fun isValid(obj: List<Any?>): Boolean =
        when (kind) {
            20 -> obj.size >= 1
            26 -> obj.size >= 1
            else -> obj.size >= 1
        }


    fun b(obj: Any?) {
        xs2.a(obj as ws2)
    }

    override fun a(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int): Boolean =
        y11.b(p0, p1, p2, p3, p4)

    override fun onComplete(task: Task<Any?>) {
        if (!task.isSuccessful) {
            AdLog.shared.warn("Fetching FCM registration token failed")
        } else {
            // The cast binds before the concatenation, so a successful result that is not a String
            // throws ClassCastException.
            AdLog.shared.debug("FCM is ready: " + task.getResult() as String)
        }
    }

    override fun a(): Array<tp0> =
        when (kind) {
            // Kind 6 uses y92; every other kind uses yv1.
            6 -> y92.a()
            else -> yv1.d()
        }

    override fun onInitializationCompleted() {
        ww2.a()
    }
}
