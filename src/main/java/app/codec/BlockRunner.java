/*
 * Declares one operation that runs a Function0 block given a BlockContext and returns an Object.
 */
package app.codec;

import kotlin.jvm.functions.Function0;

public interface BlockRunner {
    Object runBlock(BlockContext config, Function0 block);
}
