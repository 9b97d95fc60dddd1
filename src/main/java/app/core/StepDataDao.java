package app.core;

import com.fenriza.step.lib.TodayStepData;

/** Stores the step rows. */
public interface StepDataDao {
    void insert(TodayStepData data);
}
