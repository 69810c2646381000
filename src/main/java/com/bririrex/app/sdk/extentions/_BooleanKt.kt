/*
 * Boolean extensions that choose between two branches: the lambda forms run only the chosen
 * action, while the object form gets both values already evaluated by the caller.
 */
package com.bririrex.app.sdk.extentions

/**
 * 根据布尔值执行对应的挂起操作
 */
suspend inline fun <T> Boolean.matchTrueSuspend(
    crossinline trueAction: suspend () -> T,
    crossinline falseAction: suspend () -> T
): T {
    return if (!this) falseAction() else trueAction()
}

inline fun <T> Boolean.matchTrue(
    crossinline trueAction: () -> T,
    crossinline falseAction: () -> T
) = when (this) {
    true -> trueAction()
    false -> falseAction()
}

inline fun <T> Boolean.matchTrue(
    trueObject: T,
    falseObject: T
): T = when (this) {
    true -> trueObject
    false -> falseObject
}
