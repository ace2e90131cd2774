/*
 * Defines a string callback that ignores its argument and always returns NoOpResult.
 */
package app.transfer

import app.core.NoOpResult

internal val noOpStringLambda: (String) -> NoOpResult = { NoOpResult }
