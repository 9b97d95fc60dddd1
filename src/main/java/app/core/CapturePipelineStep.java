/*
 * Builds a fixed three-step capture pipeline chosen by mode and exposes it as the single action of
 * this CaptureState.
 */
package app.core;

import java.util.Arrays;

public final class CapturePipelineStep extends CaptureState {
  public final CompositeCaptureCallback pipeline;

  /**
   * Mode 1 uses the metering, focus and AWB steps; every other mode, including 0 and negatives,
   * uses the First, Second and Third steps, each built with 1.
   */
  public CapturePipelineStep(int mode) {
    super(0);
    CaptureState2[] pipelineSteps;
    if (mode != 1) {
      pipelineSteps = new CaptureState2[] { new FirstStep(1), new SecondStep(1), new ThirdStep(1) };
      pipeline = new CompositeCaptureCallback(Arrays.asList(pipelineSteps));
    } else {
      pipelineSteps = new CaptureState2[] { new MeteringStep(), new FocusStep(), new AwbMeteringListener() };
      pipeline = new CompositeCaptureCallback(Arrays.asList(pipelineSteps));
    }
  }

  /**
   * Returns the same composite on every call, since it is created once in the constructor.
   */
  @Override
  public final CaptureState2 getAction() {
    return pipeline;
  }
}
