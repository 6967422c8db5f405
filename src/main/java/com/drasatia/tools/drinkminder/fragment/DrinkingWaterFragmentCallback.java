package com.drasatia.tools.drinkminder.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result callback of the Today tab's native ad; like the settings tab's, it leaves the result
 * unused.
 */
final class DrinkingWaterFragmentCallback {

    static final Function1<Integer, Unit> INSTANCE = (adState) -> null;
}
