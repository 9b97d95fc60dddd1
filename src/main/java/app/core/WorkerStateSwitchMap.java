/*
 * Maps each worker state's ordinal to a small case number from 1 to 5, so switches on worker
 * states can use fixed case labels.
 */
package app.core;

import kotlinx.coroutines.scheduling.CoroutineScheduler$WorkerState;

public abstract class WorkerStateSwitchMap {

	public static final int[] $EnumSwitchMapping$0;

	static {
		int count = CoroutineScheduler$WorkerState.values().length;
		// Sized to the enum's constant count at runtime; any state not assigned below keeps 0.
		int[] mapping = new int[count];

		// If a listed constant is missing at runtime, its entry is skipped instead of failing
		// class initialisation.
		try {
			mapping[CoroutineScheduler$WorkerState.PARKING.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			mapping[CoroutineScheduler$WorkerState.BLOCKING.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			mapping[CoroutineScheduler$WorkerState.CPU_ACQUIRED.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			mapping[CoroutineScheduler$WorkerState.DORMANT.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			mapping[CoroutineScheduler$WorkerState.TERMINATED.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
			;
		}

		$EnumSwitchMapping$0 = mapping;
	}
}
